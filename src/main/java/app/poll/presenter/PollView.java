/*
 * Callback contract the poll model reports into. getContext supplies the context it captures,
 * showPoll and showError carry the outcomes, and requestPoll and submitPoll start the calls.
 */
package app.poll.presenter;

import android.content.Context;

import com.tcs.marathonproduct.poll.beans.PollResponse;
import com.tcs.marathonproduct.poll.beans.Result;

import java.util.List;

public interface PollView {

    Context getContext();

    void submitPoll(String deviceId, List<Result> choiceList);

    void requestPoll(String deviceId, String language);

    void showPoll(PollResponse response);

    void showError(String message);
}
