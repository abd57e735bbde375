/*
 * Declares push register and unregister calls, each given an Android Context.
 */
package app.push;

import android.content.Context;

public interface PushRegistrar {
  void register(Context context);

  void unregister(Context context);
}
