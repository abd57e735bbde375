/*
 * Delivers the FCM token to a caller once a local "FCM_REGISTRATION_COMPLETE" broadcast arrives.
 * register stores the callback and subscribes the one shared receiver with LocalBroadcastManager.
 * When the broadcast comes, the receiver reads the saved token and passes it to the latest
 * callback, or reports failure with a message taken from a string resource.
 */
package app.push.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.token.listener.TokenListener;
import app.token.prefs.TokenStoreKt;
import com.tcs.nychalf2014.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class FcmTokenManager {

    public static final FcmTokenManager INSTANCE = new FcmTokenManager();

    /**
     * Static and replaced by each register call, so only the most recent caller hears the result.
     */
    public static TokenListener tokenCallback;

    public static boolean isRegistered = false;

    public static final BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("FCM_REGISTRATION_COMPLETE".equals(intent.getAction())) {
                // TextUtils.isEmpty counts both a null and an empty token as failure.
                if (!TextUtils.isEmpty(TokenStoreKt.getSavedToken(context))) {
                    tokenCallback.onTokenReceived(TokenStoreKt.getSavedToken(context));
                } else {
                    tokenCallback.onTokenFailed(context.getResources().getString(R.string.notf_FCM_Token));
                }
            }
        }
    };

    public static final void register(Context context, TokenListener callback) {
        tokenCallback = callback;

        // The receiver is registered only once; later calls just replace the callback
        if (!isRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("FCM_REGISTRATION_COMPLETE");
            LocalBroadcastManager.getInstance(context).registerReceiver(registrationReceiver, intentFilter);
            isRegistered = true;
        }
    }
}
