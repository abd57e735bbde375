package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (FCM can't be reached here): only the
 * members the app calls. A message is a Bundle as FCM hands it to the service: "from", the
 * notification body under "gcm.notification.body", and every other plain key as a data value.
 * {@link Builder} makes one for a run.
 */
public final class RemoteMessage {
    private static final String FROM = "from";
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString(FROM);
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> values = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.equals(FROM) && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                    values.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(values);
        }
        return data;
    }

    /** The notification part, or null when the message carries data only. */
    public Notification getNotification() {
        return bundle.containsKey(NOTIFICATION_BODY) ? new Notification(bundle.getString(NOTIFICATION_BODY)) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        /** to: the sender the message appears to come from (FCM's sender id or a "/topics/" name). */
        public Builder(String to) {
            // Any to, even an empty one, is taken here; Firebase's Builder rejects an empty or
            // null one with IllegalArgumentException and keeps to as the recipient (getTo), not
            // the sender.
            bundle.putString(FROM, to);
        }

        public Builder addData(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        /** Not a call of the real Builder: gives the message a notification body, as FCM would. */
        public Builder setNotificationBody(String body) {
            bundle.putString(NOTIFICATION_BODY, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new Bundle(bundle));
        }
    }
}
