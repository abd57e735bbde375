/*
 * Feeds a RecyclerView with race highlight entries, each row showing a Glide-loaded thumbnail and
 * a title. Rows are inflated from one layout and wrapped in the inner ViewHolder. Binding attaches
 * a RowClickListener to the thumbnail, which reports the entry and its position to the listener
 * given at construction. A null list is treated as having no rows.
 */
package app.highlight;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse;
import com.tcs.nychalf2014.R;

import java.util.List;

public final class HighlightAdapter extends RecyclerView.Adapter {

    public final HighlightAdapter.OnItemClickListener listener;
    public final LayoutInflater inflater;
    public final Context context;

    /**
     * Public and reassignable; after replacing it, rows refresh only once the adapter is notified
     * of the change.
     */
    public List<RaceHighLightResponse> items;

    public HighlightAdapter( Context mContext,
                             List<RaceHighLightResponse> items,
                             HighlightAdapter.OnItemClickListener listener) {
        this.context = mContext;
        this.items = items;
        this.listener = listener;
        // Create inflater so we can inflate views when needed
        this.inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemCount() {
        List<RaceHighLightResponse> list = this.items;
        // A null list gives a count of 0, so no rows are created or bound.
        return list != null ? list.size() : 0;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (items != null) {

            final RaceHighLightResponse highlight = items.get(position);

            // A null entry skips binding, so the recycled row's title, image and click listener
            // are not updated.
            if (highlight != null) {

                // Glide.with(context) ties the load to that context's lifecycle, and into()
                // cancels any earlier load on the same ImageView, which matters when rows are
                // recycled.
                Glide.with(context).load(highlight.getThumbnail()).into(viewHolder.thumbnail);
                viewHolder.title.setText(highlight.getTitle());
                // view holder item click
                viewHolder.thumbnail.setOnClickListener(new RowClickListener(highlight,this, viewHolder, position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row layout's params while leaving
        // the attaching to RecyclerView.
        View v = this.inflater.inflate(R.layout.row_race_highlight, parent, false);
        return new HighlightAdapter.ViewHolder(v);
    }



    /**
     * Called when a row's thumbnail is tapped, with the entry and the position it had when bound.
     */
    public interface OnItemClickListener {
        void onItemClick(RaceHighLightResponse highlight, int position);
    }


    public final class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView title;
        public ImageView thumbnail;

        public ViewHolder(View v) {
            super(v);
            // All view components are - accessed using findViewById()
            View view = v.findViewById(R.id.title);
            this.title = (TextView)view;

            view = v.findViewById(R.id.video_thumbnail);
            this.thumbnail = (ImageView)view;
        }
    }
}
