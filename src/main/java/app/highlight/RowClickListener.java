/*
 * Forwards a tap on a highlight thumbnail to the adapter's item listener, passing the entry and
 * position captured when the row was bound.
 */
package app.highlight;

import android.view.View;

import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse;

public final class RowClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View it) {

        // The listener is read from the adapter at click time and must be non-null.
        this.adapter.listener.onItemClick(this.response, this.position);

    }

    public RowClickListener(RaceHighLightResponse highlight,  HighlightAdapter adapter,  HighlightAdapter.ViewHolder holder, int position) {
        super();
        this.response = highlight;
        this.adapter = adapter;
        this.position = position;
    }


    public final RaceHighLightResponse response;

    public final HighlightAdapter adapter;


    /**
     * Captured at bind time and not refreshed unless the row is bound again.
     */
    public final int position;
}
