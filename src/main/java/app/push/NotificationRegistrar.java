/*
 * Declares registering and unregistering for notifications, each given an Android Context.
 */
package app.push;

import android.content.Context;

public interface NotificationRegistrar {
  void register(Context context);

  void unregister(Context context);
}
