/*
 * Shows a list of poll questions, each row holding its own option list built by PollOptionAdapter.
 * With pollType 0 the options are selectable: the stored choice is restored, and taps travel
 * through PollOptionClickBridge to this adapter's listener. With pollType 1 the options show
 * percentage results and take no taps. Both modes prefix the question with its QID.
 */
package app.poll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.marathonproduct.poll.beans.PollArray;
import com.tcs.marathonproduct.poll.beans.PollOption;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

public final class PollQuestionAdapter extends RecyclerView.Adapter {

    public final ArrayList<PollArray> pollArrays;
    public final Context context;
    public final OnPollOptionClickListener listener;
    /**
     * 0 for voting, 1 for results; any other value leaves bound rows as inflated.
     */
    public final int pollType;

    @Override
    public int getItemCount() {
        return pollArrays.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Turns off recycling for this row, so its views, including the option list, are not
        // reused for another question while marked.
        holder.setIsRecyclable(false);

        PollViewHolder pollItemHolder = (PollViewHolder) holder;
        PollArray pollArray = pollArrays.get(position);

        switch (pollType) {
            case 0:
                // For QID 3 and the question "Best route?", this gives "Q3: Best route?".
                String pollQuestion = "Q" + pollArray.getQID() + ": " + pollArray.getQuestion();
                pollItemHolder.questionView.setText(pollQuestion);

                // A null stored choice becomes -1, so nothing is checked; otherwise the position
                // that OptionClickListener saved in the PollArray is checked again.
                int selectedPosition = pollArray.getSelectedOption() != null ? pollArray.getSelectedOption() : -1;

                // A new option adapter and layout manager are built on every bind, replacing
                // whatever the row's list held.
                PollOptionAdapter pollOptionAdapter =
                        new PollOptionAdapter(
                                context,
                                pollArray.getOptions(),
                                pollArray,
                                new PollOptionClickBridge(this),
                                0,
                                selectedPosition);
                pollItemHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                pollItemHolder.recyclerView.setAdapter(pollOptionAdapter);
                break;

            case 1:
                String adminQuestion = "Q" + pollArray.getQID() + ": " + pollArray.getQuestion();
                pollItemHolder.questionView.setText(adminQuestion);

                // Uses the constructor without a listener, matching results mode, where no option
                // is clickable.
                PollOptionAdapter adminPollOptionAdapter =
                        new PollOptionAdapter(
                                context,
                                pollArray.getOptions(),
                                pollArray,
                                1);
                pollItemHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                pollItemHolder.recyclerView.setAdapter(adminPollOptionAdapter);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_poll_layout, parent, false);
        return new PollViewHolder(itemView);
    }

    public final class PollViewHolder extends RecyclerView.ViewHolder {
        public TextView questionView;
        public RecyclerView recyclerView;

        public PollViewHolder(View itemView) {
            super(itemView);

            View v = itemView.findViewById(R.id.tv_question);
            this.questionView = (TextView) v;
            // Each row keeps its own option list, so binding any row fills that row's list
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_poll_option);
        }
    }

    /**
     * The listener is needed for pollType 0, since option taps are forwarded to it.
     */
    public PollQuestionAdapter(
            Context mContext,
            ArrayList<PollArray> mPollArrays,
            OnPollOptionClickListener mPollOnItemClickListener,
            int pollType) {
        context = mContext;
        pollArrays = mPollArrays;
        listener = mPollOnItemClickListener;
        this.pollType = pollType;
    }

    public interface OnPollOptionClickListener {
        void onPollOptionClick(PollArray pollArray, PollOption pollOption);
    }
}
