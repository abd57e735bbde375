package app.landing;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
  /**
   * One shared instance, since the listener holds no state.
   */
  public static final BackKeyListener instance;

  /**
   * Consumes the back key (code 4) so it does not close the dialog.
   */
  @Override
  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    // Matches both key down and key up; other keys return false and reach the dialog.
    return keyCode == KeyEvent.KEYCODE_BACK;
  }

  static {
    instance = new BackKeyListener();
  }

  public BackKeyListener() {
  }
}
