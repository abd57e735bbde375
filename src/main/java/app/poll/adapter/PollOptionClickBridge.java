/*
 * Forwards a choice made in a question's option list to the listener of the PollQuestionAdapter
 * that built it, so taps in every question row reach one callback.
 */
package app.poll.adapter;

import com.tcs.marathonproduct.poll.beans.PollArray;
import com.tcs.marathonproduct.poll.beans.PollOption;

public final class PollOptionClickBridge implements PollOptionAdapter.OnOptionSelectedListener {

    public final PollQuestionAdapter adapter;

    public PollOptionClickBridge(PollQuestionAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onOptionSelected(PollArray pollArray, PollOption pollOption) {
        adapter.listener.onPollOptionClick(pollArray, pollOption);
    }
}
