/*
 * Click handler for one sticker row. On a tap it looks up the StickerList at its stored position
 * in the adapter's current list and passes that entry's source to the adapter's listener.
 */
package app.daldetia.gallery;

import android.view.View;

import com.tcs.marathonproduct.cheercardsnative.beans.StickerList;

import java.util.ArrayList;

public final class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter stickerAdapter, int position) {
        this.adapter = stickerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StickerList stickerList;
        StickerAdapter.OnStickerClickListener listener = this.adapter.listener;
        if (listener != null) {
            ArrayList<StickerList> arrayList = this.adapter.stickers;
            String src = null;
            // The list is read at tap time, not bind time; a null list or entry still fires the
            // callback, with null.
            if (!(arrayList == null || (stickerList = arrayList.get(this.position)) == null)) {
                src = stickerList.getSrc();
            }
            listener.onStickerSelected(src);
        }
    }
}
