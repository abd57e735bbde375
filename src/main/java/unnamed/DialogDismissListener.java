/*
 * Closes the FaceLandmarksActivity popup dialog on click. Modes 0 and 1 behave the same, and any
 * other mode throws NullPointerException. The dialog is read from target at click time. If it is
 * null, the click does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.brimeria.marathon2014.augmented_medal.FaceLandmarksActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final FaceLandmarksActivity target;
    public final int mode;

    public DialogDismissListener(int mode, FaceLandmarksActivity target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        switch(this.mode) {
            case 0:
                dialog = this.target.popupDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                dialog = this.target.popupDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                throw null;
        }

    }
}
