/*
 * Handles a tap on one poll option's radio button. It records the tapped row as the selection in
 * both the adapter and its PollArray, redraws every row, then reports the question and the option
 * to the adapter's listener.
 */
package app.poll.adapter;

import android.view.View;

import com.tcs.marathonproduct.poll.beans.PollOption;

public final class OptionClickListener implements View.OnClickListener {
    public final PollOptionAdapter adapter;
    public final PollOptionAdapter.OptionViewHolder holder;
    public final PollOption option;

    @Override
    public final void onClick(View view) {
        // The position is read when the click happens, not when the row was bound, so it reflects
        // where the holder sits now.
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.pollArray.setSelectedOption(Integer.valueOf(holder.getAdapterPosition()));
        // Rebinding every row makes each one compare itself against the new selectedPosition,
        // which unchecks the previous choice.
        adapter.notifyDataSetChanged();
        PollOptionAdapter.OnOptionSelectedListener optionSelectedListener = adapter.listener;
        optionSelectedListener.onOptionSelected(adapter.pollArray, option);
    }

    public OptionClickListener(
            PollOptionAdapter adapter,
            PollOptionAdapter.OptionViewHolder holder,
            PollOption option) {
        this.adapter = adapter;
        this.holder = holder;
        this.option = option;
    }
}
