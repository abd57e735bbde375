/*
 * RecyclerView adapter that shows one image per StickerList entry and reports the tapped entry's
 * source. onCreateViewHolder inflates row_sticker into a StickerViewHolder. onBindViewHolder loads
 * getSrc() into that holder's ImageView with Glide and attaches a StickerClickListener for the
 * position. On a tap, that listener reads this adapter's public listener and stickers fields, so
 * either may be swapped after binding.
 */
package app.daldetia.gallery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.marathonproduct.cheercardsnative.beans.StickerList;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnStickerClickListener listener;
    /**
     * May be null; a null list gives zero items and a null source for any bound position.
     */
    public ArrayList<StickerList> stickers;

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "v");
            View findViewById = view.findViewById(R.id.iv_sticker);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.iv_sticker)");
            this.imageView = (ImageView) findViewById;
        }
    }

    /**
     * Receives the tapped sticker's source, which is null when the list or the entry at that
     * position is null.
     */
    public interface OnStickerClickListener {
        void onStickerSelected(String stickerUrl);
    }

    @Override
    public int getItemCount() {
        ArrayList<StickerList> arrayList = this.stickers;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "itemView");
        return new StickerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        Intrinsics.checkParameterIsNotNull(stickerViewHolder, "holder");
        try {
            ArrayList<StickerList> arrayList = this.stickers;
            StickerList stickerList;
            String src;
            // A null list or null entry gives a null src instead of an exception, and the load and
            // click wiring below still run for the row.
            if (arrayList != null && (stickerList = arrayList.get(i)) != null) {
                src = stickerList.getSrc();
            } else {
                src = null;
            }
            // Disk caching is off, so a rebind fetches the sticker again unless it is still in
            // memory; gallery_default_image shows while loading and on failure.
            Glide.with(this.context).load(src).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.gallery_default_image).placeholder(R.drawable.gallery_default_image)).into(stickerViewHolder.imageView);
            // A new listener is made on each bind and captures this position; it looks the sticker
            // up again when tapped.
            stickerViewHolder.imageView.setOnClickListener(new StickerClickListener(this, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StickerAdapter(Context context, ArrayList<StickerList> arrayList, OnStickerClickListener onStickerClickListener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.stickers = arrayList;
        this.listener = onStickerClickListener;
    }
}
