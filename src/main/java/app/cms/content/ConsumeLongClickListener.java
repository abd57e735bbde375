/*
 * A shared listener, built once when the class loads, that reports every long click as handled by
 * returning true.
 */
package app.cms.content;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
  public static final ConsumeLongClickListener instance;

  /**
   * Swallows every long click.
   */
  @Override
  public final boolean onLongClick(View view) {
    return true;
  }

  static {
    instance = new ConsumeLongClickListener();
  }

  public ConsumeLongClickListener() {
  }
}
