/*
 * Forwards a row click to the adapter's listener with the holder's current adapter position, which
 * RecyclerView may report as NO_POSITION.
 */
package app.audio.list;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {

    public final AudioAdapter adapter;
    public final AudioAdapter.ViewHolder holder;

    public RowClickListener(AudioAdapter adapter, AudioAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onItemClick(this.holder.getAdapterPosition());
    }
}
