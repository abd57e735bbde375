/*
 * A stateless dialog-button listener that does nothing, shared through INSTANCE; a press only gets
 * the dialog's own default handling.
 */
package app.zalvolio.share;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    public EmptyDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
