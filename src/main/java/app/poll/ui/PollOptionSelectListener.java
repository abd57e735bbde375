/*
 * Stores the option the user picks in the poll list into the fragment's selectedOptions map, keyed
 * by the question's QID parsed as an Integer, for the submit listener to read later.
 */
package app.poll.ui;

import app.poll.adapter.PollQuestionAdapter.OnPollOptionClickListener;

import com.tcs.marathonproduct.poll.beans.PollArray;
import com.tcs.marathonproduct.poll.beans.PollOption;

import java.util.Map;

public final class PollOptionSelectListener implements OnPollOptionClickListener {
    public final PollFragment fragment;

    public PollOptionSelectListener(PollFragment pollFragment) {
        this.fragment = pollFragment;
    }

    @Override
    public void onPollOptionClick(PollArray pollArray, PollOption pollOption) {
        // Choices made before showPoll creates the map are ignored. A later choice for the same
        // question replaces the earlier one, a null question or QID stores under a null key, and a
        // non-numeric QID throws NumberFormatException.
        Map options = this.fragment.selectedOptions;
        if (options != null) {
            String optionKey = null;
            String qid;
            Integer questionId = (pollArray != null && (qid = pollArray.getQID()) != null) ? Integer.valueOf(Integer.parseInt(qid)) : null;
            if (pollOption != null) {
                optionKey = pollOption.getOptionKey();
            }
            options.put(questionId, optionKey);
        }
    }
}
