/*
 * Wraps a Context and asks NotificationManagerCompat on every call whether notifications for this
 * app are currently enabled. Nothing is cached between calls.
 */
package support.core.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the user lets this app post notifications (the app's notification setting).
 */
public final class CheckNotificationAccess {
    private final Context context;

    public CheckNotificationAccess(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
