/*
 * RecyclerView adapter that shows a fixed set of four selfie frame drawables, one per row. Glide
 * loads each row's image from the resource id in frameIds. A FrameClickListener for the position
 * passes that id, not the position, to the OnFrameClickListener.
 */
package app.selfie.frame;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.nychalf2014.R;

import kotlin.jvm.internal.Intrinsics;

public final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row order follows this array, not the frame names: position 0 shows selfie_frame_five and
     * position 3 shows selfie_frame_four. The item count is the array's length.
     */
    public final Integer[] frameIds = {Integer.valueOf(R.drawable.selfie_frame_five), Integer.valueOf(R.drawable.selfie_frame_one), Integer.valueOf(R.drawable.selfie_frame_three), Integer.valueOf(R.drawable.selfie_frame_four)};
    public Context context;
    public OnFrameClickListener listener;

    /**
     * Receives a drawable resource id taken from frameIds.
     */
    public interface OnFrameClickListener {
        void onFrameSelected(int frameId);
    }

    @Override
    public int getItemCount() {
        return this.frameIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_selfie_frame, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare…fie_frame, parent, false)");
        return new FrameViewHolder(inflate);
    }

    public static final class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public FrameViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemLayoutView");
            View findViewById = view.findViewById(R.id.iv_selfie_frame);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemLayoutView.findViewById(R.id.iv_selfie_frame)");
            this.imageView = (ImageView) findViewById;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkParameterIsNotNull(holder, "viewHolder");
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        Context context = this.context;
        // A null context skips the image load but still wires the click, so a tap on a blank row
        // still reports its frame.
        if (context != null) {
            Glide.with(context).load(this.frameIds[i]).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(frameViewHolder.imageView);
        }
        frameViewHolder.imageView.setOnClickListener(new FrameClickListener(this, i));
    }

    /**
     * Both arguments must be non-null; each FrameClickListener reads the listener field when its
     * row is tapped.
     */
    public FrameAdapter(Context context, OnFrameClickListener onFrameClickListener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(onFrameClickListener, "listener");
        this.listener = onFrameClickListener;
        this.context = context;
    }
}
