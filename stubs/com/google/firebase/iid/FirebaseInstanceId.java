package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID (its servers can't be reached here): only the members the app
 * calls, plus {@link #newToken()} for a run. The instance makes its id and token the first time
 * one is asked for and keeps them. After {@link #deleteInstanceId()} the token is being made
 * anew: until a run hands out the new one with {@link #newToken()} (and delivers it to the
 * messaging service, as FCM's onNewToken would), getToken answers null and getInstanceId an empty
 * token. getInstanceId answers through a play-services Task, as the real one does.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private String token;
    private boolean refreshing;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String current = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return current == null ? "" : current;
            }
        });
    }

    public String getId() {
        return id;
    }

    public synchronized String getToken() {
        // The token is made at once here; Firebase's getToken answers null until its background
        // fetch ends.
        if (token == null && !refreshing) token = makeToken();
        return token;
    }

    public synchronized void deleteInstanceId() {
        // Here this never blocks or throws; Firebase's blocks, may throw IOException and must not
        // run on the main thread.
        token = null;
        refreshing = true;
    }

    /** Not a call of the real class: the refreshed token is ready; returns it. */
    public synchronized String newToken() {
        token = makeToken();
        refreshing = false;
        return token;
    }

    private String makeToken() {
        return id + ":APA91b" + UUID.randomUUID().toString().replace("-", "");
    }
}
