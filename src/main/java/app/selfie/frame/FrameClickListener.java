/*
 * Click handler for one frame row. On a tap it turns its stored position into the resource id from
 * the adapter's frameIds and reports that id to the adapter's listener, if one is set.
 */
package app.selfie.frame;

import android.view.View;

public final class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(FrameAdapter frameAdapter, int i) {
        this.adapter = frameAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FrameAdapter.OnFrameClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onFrameSelected(this.adapter.frameIds[this.position].intValue());
        }
    }
}
