/*
 * Feeds a list of AudioData items into RecyclerView rows inflated from row_audio, one row per
 * item. Each row shows a title, a duration read from the item's raw resource, a separator that is
 * hidden on the last row, and a state icon chosen by comparing the row with selectedPosition.
 * Clicks on a row go through a RowClickListener to the OnItemClickListener given to the
 * constructor. The list is stored by reference, so the caller's changes to it show up after the
 * adapter is notified.
 */
package app.audio.list;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.audio.bean.AudioData;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

public final class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {

    public ArrayList<AudioData> audioList;
    public Context context;
    public OnItemClickListener listener;
    /**
     * Index of the row whose icon shows play_audio_resume; -1 matches no row. Nothing in this
     * class changes it after construction, so a caller sets it and the icons change only when rows
     * are bound again.
     */
    public int selectedPosition ;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AudioAdapter(Context mContext, ArrayList<AudioData> audioList, OnItemClickListener mListener) {
        super();
        this.context = mContext;
        this.audioList = audioList;
        this.listener = mListener;
        selectedPosition = -1;
    }

    @Override
    public AudioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_audio, parent, false);
        return new AudioAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioAdapter.ViewHolder viewHolder, int pos) {
        viewHolder.titleText.setText(audioList.get(pos).audioTitle);

        TextView durationView = viewHolder.durationText;

        int resId = audioList.get(pos).audioId;
        // The URI is the package name followed by the numeric resource id, which lets
        // MediaMetadataRetriever open a bundled raw file.
        String path = "android.resource://"  + context.getPackageName() + "/"  + resId ;
        Uri audioUri = Uri.parse(path);

        // The duration is read again by opening the resource on every bind, including when a
        // recycled holder is reused.
        durationView.setText(this.audioDuration(audioUri));
        // Holders are recycled, so the else branch has to restore a separator that an earlier bind
        // hid on what was then the last row.
        if (pos == getItemCount()-1) {
            viewHolder.separator.setVisibility(View.GONE);
        } else {
            viewHolder.separator.setVisibility(View.VISIBLE);

        }

        if (selectedPosition == pos) {
            viewHolder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_audio_resume));
        } else {
            viewHolder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_audio_pause));
        }
        // The listener reads the holder's position when the row is clicked, not pos, so it stays
        // correct after items move without being bound again.
        viewHolder.audioLayout.setOnClickListener(new RowClickListener(this, viewHolder));
    }

    /**
     * Formats milliseconds as [h:]m:ss, padding only the seconds. For example, 3725000 ms gives
     * hours 1, remainder 125000, minutes 2 and seconds 5, so "1:2:05". 65000 ms gives "1:05". A
     * missing or unparsable duration gives "0:00".
     */
    private final String audioDuration(Uri audioUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0L;

        try {
            retriever.setDataSource(this.context, audioUri);
            String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            Long parsedDuration = parseLongOrNull(dur);
            duration = parsedDuration != null ? parsedDuration : 0L;
        } catch (Exception e) {
            // an unreadable resource keeps a duration of 0
        }
        long hourMillis = 3600000;
        int hours = (int) (duration / hourMillis);
        long remainder = duration % hourMillis;
        // The cast comes before the division, but remainder is below one hour, so it fits in an
        // int without loss.
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000 / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    // Returns null for missing or malformed text instead of throwing.
    private static Long parseLongOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // The count is taken from the shared list on each call, so it tracks additions and
        // removals made by the caller.
        return this.audioList.size();
    }

    public static final  class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView durationText;
        public ConstraintLayout audioLayout;
        public ImageView stateIcon;
        public View separator;

        /**
         * Looks up the five row views once per inflated row. A cast fails with ClassCastException
         * if the layout gives one of these ids a different view type.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            View view = itemLayoutView.findViewById(R.id.iv_audio_state);
            this.stateIcon = (ImageView)view;

            this.separator = itemLayoutView.findViewById(R.id.separator);

            view = itemLayoutView.findViewById(R.id.tv_audio_duration);
            this.durationText = (TextView)view;

            view = itemLayoutView.findViewById(R.id.tv_audio_title);
            this.titleText = (TextView)view;

            view = itemLayoutView.findViewById(R.id.cl_audio);
            this.audioLayout = (ConstraintLayout)view;
        }
    }
}
