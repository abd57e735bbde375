/*
 * Button handler that runs the owning fragment's permission check and registration first, then
 * dismisses the dialog it was built with.
 */
package app.landing;

import android.app.Dialog;
import android.view.View;

public final class ConfirmDialogListener implements View.OnClickListener {
  public final LandingFragment owner;
  public final Dialog dialog;

  @Override
  public final void onClick(View view) {
    this.owner.checkPermissionAndRegister();
    this.dialog.dismiss();
  }

  public ConfirmDialogListener(LandingFragment owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
}
