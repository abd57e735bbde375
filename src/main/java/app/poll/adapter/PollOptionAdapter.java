/*
 * Binds one question's options into a list whose look depends on mode. In mode 0 each row is a
 * radio button whose checked state follows selectedPosition, and a tap goes through
 * OptionClickListener, which updates the selection and redraws. In mode 1 each row shows the
 * option text, a percentage label and a bar sized by that percentage. View holders fix which
 * widgets are visible when they are created, using the adapter's mode.
 */
package app.poll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.marathonproduct.poll.beans.PollArray;
import com.tcs.marathonproduct.poll.beans.PollOption;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;

public final class PollOptionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, not copied; its size is the row count.
     */
    public ArrayList<PollOption> options;
    public OnOptionSelectedListener listener;
    public int mode; // 0 - selectable options, 1 - percentage results
    /**
     * The question these options belong to; a tap stores the chosen position in it and passes it
     * to the listener.
     */
    public PollArray pollArray;
    /**
     * -1 matches no row, so every radio button binds unchecked until a tap or the constructor sets
     * a position.
     */
    public int selectedPosition = -1;


    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionHolder = (OptionViewHolder) holder;

        PollOption option = options.get(position);
        switch (mode) {
            case 0:
                String optText = option.getOptionValue();
                optionHolder.radioButton.setText(optText);
                optionHolder.radioButton.setTag(String.valueOf(position));
                // Checked state is set on every bind, so a reused button never keeps the state of
                // the row it showed before.
                optionHolder.radioButton.setChecked(selectedPosition == position);
                // A new listener per bind ties clicks to the holder and option bound now.
                optionHolder.radioButton.setOnClickListener(new OptionClickListener(this, optionHolder, option));
                break;

            case 1:

                // The label is two spaces, then the percentage without its sign, then the percent sign string.
                String label = "  " +
                        StringsKt.replace(option.getPercentage(),
                                context.getResources().getString(R.string.common_percentage_sign),
                                "",
                                false) +
                        context.getResources().getString(R.string.common_percentage_sign);

                optionHolder.percentageText.setText(label);
                optionHolder.optionText.setText(option.getOptionValue());

                double percValue;
                try {
                    // The same stripped value is parsed as a number for the bar; if parsing fails, the
                    // weight falls back to 0.
                    percValue = Double.parseDouble(
                            StringsKt.replace(option.getPercentage(),
                                    context.getResources().getString(R.string.common_percentage_sign),
                                    "",
                                    false));
                } catch (Exception ex) {
                    percValue = 0.0;
                }

                // The resolved color int is turned into a #-prefixed hex string and parsed back to
                // set the bar's background.
                String colorCode = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimary));
                optionHolder.percentageBar.setBackgroundColor(Color.parseColor(colorCode));

                TableRow.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weight is the parsed value truncated, e.g. 62.7 becomes 62; with width 0, the
                // bar's width comes from this weight within the row.
                param.weight = (int) percValue;
                optionHolder.percentageBar.setLayoutParams(param);

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_template_radiobutton_poll, parent, false);
        return new OptionViewHolder(itemView);
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        public LinearLayout container;
        public TextView optionText;
        public TextView percentageBar;
        public TextView percentageText;

        public OptionViewHolder(View itemView) {
            super(itemView);
            this.radioButton = (RadioButton) itemView.findViewById(R.id.rb_poll);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_poll);
            this.optionText = (TextView) itemView.findViewById(R.id.tv_opt);
            this.percentageBar = (TextView) itemView.findViewById(R.id.tv_opt_perc_bar);
            this.percentageText = (TextView) itemView.findViewById(R.id.tv_opt_perc);

            // Starts unchecked; in mode 0, onBindViewHolder then sets the real state.
            this.radioButton.setChecked(false);

            // Mode is read from the outer adapter once, here. A value of 0 shows only the radio
            // button, 1 shows only the results container, and any other value leaves both as
            // inflated.
            switch (mode) {
                case 0:
                    this.radioButton.setVisibility(View.VISIBLE);
                    this.container.setVisibility(View.GONE);
                    break;

                case 1:
                    radioButton.setVisibility(View.GONE);
                    this.container.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Constructor for selectable options; a selectedPosition of 2, for example, makes the third
     * row bind checked.
     */
    public PollOptionAdapter(
            Context mContext,
            ArrayList<PollOption> pollOptions,
            PollArray pollArray,
            OnOptionSelectedListener listener,
            int mode,
            int selectedPosition) {
        this.context = mContext;
        this.options = pollOptions;
        this.listener = listener;
        this.mode = mode;
        this.pollArray = pollArray;
        this.selectedPosition = selectedPosition;
    }

    /**
     * PollQuestionAdapter calls this with mode 1, where onBindViewHolder attaches no click
     * handler, so listener stays null and unread and selectedPosition stays -1.
     */
    public PollOptionAdapter(
            Context mContext,
            ArrayList<PollOption> pollOptions,
            PollArray pollArray,
            int mode) {
        this.context = mContext;
        this.options = pollOptions;
        this.mode = mode;
        this.pollArray = pollArray;
    }

    /**
     * Receives the question and the tapped option after the adapter has stored the selection.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(PollArray pollArray, PollOption option);
    }
}
