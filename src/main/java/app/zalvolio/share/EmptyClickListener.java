/*
 * A stateless click listener that does nothing, shared through INSTANCE, so a view can take clicks
 * with no effect.
 */
package app.zalvolio.share;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
