/*
 * Callback contract for toggle changes that can also supply a Context.
 */
package app.common.config;

import android.content.Context;

public interface ContextToggleView {
    void onToggled(boolean isToggled);
    Context getContext();
}
