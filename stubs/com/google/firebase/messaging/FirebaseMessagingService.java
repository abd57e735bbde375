package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service base class (FCM can't be reached here): only
 * the members the app overrides. FCM delivers to the service by Intent, and so does this one: the
 * action {@link #ACTION_MESSAGING_EVENT} with the message as extras reaches onMessageReceived,
 * the action {@link #ACTION_NEW_TOKEN} with the extra "token" reaches onNewToken. A run starts
 * the service with such an Intent (see {@link #messageIntent} and {@link #newTokenIntent}).
 */
public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Here these callbacks run on the main thread, as onStartCommand does; FCM calls them
            // on a background thread.
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /** The Intent by which a message reaches the service (the message's fields as extras). */
    public static Intent messageIntent(RemoteMessage message) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT);
        if (message.getFrom() != null) intent.putExtra("from", message.getFrom());
        RemoteMessage.Notification notification = message.getNotification();
        if (notification != null) intent.putExtra("gcm.notification.body", notification.getBody());
        for (java.util.Map.Entry<String, String> entry : message.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent;
    }

    /** The Intent by which a refreshed token reaches the service. */
    public static Intent newTokenIntent(String token) {
        return new Intent(ACTION_NEW_TOKEN).putExtra(EXTRA_TOKEN, token);
    }
}
