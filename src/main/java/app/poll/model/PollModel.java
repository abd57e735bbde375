/*
 * Contract for fetching and submitting polls, with each outcome reported to the PollView passed
 * with that call.
 */
package app.poll.model;

import app.poll.presenter.PollView;

import com.tcs.marathonproduct.poll.beans.Result;

import java.util.List;

public interface PollModel {

    void requestPoll(String deviceId, PollView view, String language);

    void submitPoll(String deviceId, PollView view, List<Result> choiceList);
}
