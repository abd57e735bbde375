/*
 * A shared dialog button listener, created once at class load, whose onClick ignores its arguments
 * and does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
  public static final DismissClickListener instance;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
  }

  static {
    instance = new DismissClickListener();
  }

  public DismissClickListener() {
  }
}
