/*
 * Click handler that closes the dialog it was built with.
 */
package app.base.dialog;

import android.app.Dialog;
import android.view.View;

public final class FunFactCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        // A null dialog, or one that is already hidden, makes the click do nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    public FunFactCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
