package app.daldetia.template.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.daldetia.gallery.TemplateAdapter;

/**
 * Determines the number of spans occupied by a grid item at a particular position.
 * <p>
 * This defines the number of Grid blocks occupied by the visual element
 * at the given position in the adapter.
 * <p>
 * The corresponding callback in grid layout is used to retrieve the proper span count.
 */
public final class TemplateSpanSizeLookup extends GridLayoutManager.SpanSizeLookup { // NOPMD // NOSONAR

    /** The view adapter. */
    public final TemplateAdapter adapter;

    /**
     * Instantiates a new template span size lookup.
     * @param adapter
     *            the adapter
     */
    public TemplateSpanSizeLookup(final TemplateAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(final int position) {
        // Footer items span both columns of the two-column grid made in showTemplates; every other
        // item takes one column, so templates sit two per row.
        return this.adapter.getItemViewType(position) == this.adapter.footerViewType ? 2 : 1;
    }
}
