/*
 * Screen that receives poll data or error text relayed from the presenter.
 */
package app.poll.view;

import app.common.config.ContextErrorView;

import com.tcs.marathonproduct.poll.beans.PollResponse;

public interface PollListView extends ContextErrorView {

    void showPoll(PollResponse response);

    void showPollError(String message);
}
