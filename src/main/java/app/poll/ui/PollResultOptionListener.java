/*
 * Records a tapped option in the fragment's selectedOptions map for the results-mode poll list,
 * under the question's QID parsed as an Integer. Unlike the selection listener, it accepts no null
 * input.
 */
package app.poll.ui;

import app.poll.adapter.PollQuestionAdapter.OnPollOptionClickListener;

import com.tcs.marathonproduct.poll.beans.PollArray;
import com.tcs.marathonproduct.poll.beans.PollOption;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PollResultOptionListener implements OnPollOptionClickListener {
    public final PollFragment fragment;

    public PollResultOptionListener(PollFragment pollFragment) {
        this.fragment = pollFragment;
    }

    @Override
    public void onPollOptionClick(PollArray pollArray, PollOption pollOption) {
        // A null map, question or option throws NullPointerException, and a non-numeric QID throws
        // NumberFormatException. A second tap on the same question overwrites its stored option
        // key.
        Map options = this.fragment.selectedOptions;
        if (options != null) {
            if (pollArray != null) {
                Integer questionId = Integer.valueOf(Integer.parseInt(pollArray.getQID()));
                if (pollOption != null) {
                    options.put(questionId, pollOption.getOptionKey());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
