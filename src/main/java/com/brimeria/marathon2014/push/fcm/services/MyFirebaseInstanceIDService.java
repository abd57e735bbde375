package com.brimeria.marathon2014.push.fcm.services;

import app.token.prefs.TokenStoreKt;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Token refresh. FCM hands onNewToken to the one service that takes MESSAGING_EVENT, so
 * MyFirebaseMessagingService extends this class.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String newToken) {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Context applicationContext = getApplicationContext();
        // Clear the stored token before saving the refreshed one
        TokenStoreKt.saveToken(applicationContext, "");
        // A failure while saving is swallowed, so the broadcast below is still sent.
        try {
            TokenStoreKt.saveToken(getApplicationContext(), refreshedToken);
        } catch (Exception ignored) { }
        // Local listeners for this action are notified whether or not the save succeeded.
        Intent registrationComplete = new Intent("FCM_REGISTRATION_COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
