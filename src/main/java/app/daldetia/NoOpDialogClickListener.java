/*
 * Dialog click listener whose onClick does nothing; the shared INSTANCE serves every caller
 * instead of allocating a new one.
 */
package app.daldetia;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
