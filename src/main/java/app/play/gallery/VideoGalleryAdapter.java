/*
 * Supplies RecyclerView rows for a list of VideoModel entries, each showing a title and a drawable
 * thumbnail inflated from row_play_run_frame. onCreateViewHolder builds a ViewHolder that caches
 * the row's views. onBindViewHolder then fills those views, tags them with the row position and
 * attaches a FrameClickListener to the thumbnail. The selectedPosition field decides which row
 * gets the highlighted background on each bind.
 */
package app.play.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.play_run.model.VideoModel;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

/**
 * Extends the raw Adapter type, so onBindViewHolder receives the base holder type and must cast it
 * to this class's ViewHolder.
 */
public final class VideoGalleryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<VideoModel> videos;
    public final OnItemClickListener listener;
    /**
     * Row index drawn with the highlighted background. The constructor sets it to -1, which
     * matches no row since positions start at 0.
     */
    public int selectedPosition;
    /**
     * Read alongside selectedPosition when binding, but either value leaves the matching row
     * highlighted.
     */
    public boolean selected;

    public VideoGalleryAdapter(final Context mContext, final ArrayList<VideoModel> mImageList, OnItemClickListener mListener) {
        this.context = mContext;
        this.videos = mImageList;
        this.listener = mListener;
        // The inflater is created once from the given context and reused for every row.
        this.inflater = LayoutInflater.from(mContext);
        this.selectedPosition = -1;
    }

    /**
     * Initialize the item view by finding all the
     * views it consists of.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public RelativeLayout container;
        public ImageView closeIcon,okIcon;

        public ViewHolder(final View v) {
            super(v);
            thumbnail = v.findViewById(R.id.id_index_gallery_item_image);
            title = v.findViewById(R.id.id_index_gallery_item_text);
            container = v.findViewById(R.id.rlViewMain);
            closeIcon = v.findViewById(R.id.iv_icon_close);
            okIcon = v.findViewById(R.id.iv_icon_ok);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = this.inflater.inflate(R.layout.row_play_run_frame, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // Rows are filled only when the list has entries, and the title, image and tags all
            // come from the entry at this position.
            if (!this.videos.isEmpty()) {
                ((ViewHolder) holder).title.setText(this.videos.get(position).title);
                ((ViewHolder) holder).thumbnail.setImageResource(this.videos.get(position).image);
                ((ViewHolder) holder).thumbnail.setTag(position);
                ((ViewHolder) holder).container.setTag(position);
                ((ViewHolder) holder).okIcon.setTag(position);
                ((ViewHolder) holder).closeIcon.setTag(position);

                ((ViewHolder) holder).thumbnail.setOnClickListener(new FrameClickListener(this, (ViewHolder) holder, position));

                // For example, with selectedPosition 2, row 2 gets run_bg whatever selected holds,
                // while rows 0, 1 and 3 get run_bg_transperent.
                if(this.selectedPosition == position && selected)
                {
                    ((ViewHolder) holder).thumbnail.setBackgroundResource(R.drawable.run_bg);
                }
                else if(this.selectedPosition == position && !selected)
                {
                    ((ViewHolder) holder).thumbnail.setBackgroundResource(R.drawable.run_bg);
                }
                else
                {
                    ((ViewHolder) holder).thumbnail.setBackgroundResource(R.drawable.run_bg_transperent);
                }

            }
        } catch (Exception e) {
            // Any exception while binding, such as a position past the list's end, is printed and
            // the row keeps whatever its views showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count reads the public videos field directly, so it follows whichever list that
        // field currently holds.
        return this.videos.size(); // Returns the total number of items in
        // the data set hold by the adapter.
    }

    /**
     * Callback for click events on the items of this adapter.
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked VideoModel and its row position. The adapter stores the given
         * instance in listener.
         */
        void onItemClick(VideoModel item, int position);
    }
}
