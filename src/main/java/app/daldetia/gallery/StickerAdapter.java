package app.daldetia.gallery;

import a.d.a.n.m.k_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.marathonproduct.cheercardsnative.beans.StickerList;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

import o.p.c.g_2;

/**
 * One row per sticker and no footer; a null list shows no rows.
 */
public final class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnStickerClickListener listener;
    public ArrayList<StickerList> stickers;

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            g_2.d(view, "v");
            View findViewById = view.findViewById(R.id.iv_sticker);
            g_2.a((Object) findViewById, "v.findViewById(R.id.iv_sticker)");
            this.imageView = (ImageView) findViewById;
        }
    }

    public interface OnStickerClickListener {
        void onStickerSelected(String str);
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
        g_2.d(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker, viewGroup, false);
        g_2.a((Object) inflate, "itemView");
        return new StickerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast sits outside the try, so a holder of another type throws to the caller.
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        g_2.d(stickerViewHolder, "holder");
        try {
            ArrayList<StickerList> arrayList = this.stickers;
            StickerList stickerList;
            String str;
            // A null list or null entry passes a null src on instead of skipping the row.
            if (arrayList != null && (stickerList = arrayList.get(i)) != null) {
                str = stickerList.getSrc();
            } else {
                str = null;
            }
            a.d.a.c.d(this.context).a(str).a(((a.d.a.r.g_2) new a.d.a.r.g_2().a(k_2.b).b(R.drawable.gallery_default_image)).a(R.drawable.gallery_default_image)).a(stickerViewHolder.imageView);
            stickerViewHolder.imageView.setOnClickListener(new StickerClickListener(this, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only context is checked. The list and listener may be null, and getItemCount and
     * StickerClickListener allow for that.
     */
    public StickerAdapter(Context context, ArrayList<StickerList> arrayList, OnStickerClickListener onStickerClickListener) {
        g_2.d(context, "context");
        this.context = context;
        this.stickers = arrayList;
        this.listener = onStickerClickListener;
    }
}
