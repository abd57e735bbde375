/*
 * Three static aliases that all delegate to ConnectivityChecker.isConnected. They always return
 * the same answer, and they share its handling of a null context.
 */
package app.settings2;

import android.content.Context;

import app.analytics.ConnectivityChecker;

/**
 * The data layer's name for {@link ConnectivityChecker}.
 */
public final class NetworkUtils {

    public static boolean isOnline(Context context) {
        return ConnectivityChecker.isConnected(context);
    }

    public static boolean isConnected(Context context) {
        return ConnectivityChecker.isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityChecker.isConnected(context);
    }
}
