/*
 * Holds the state that one registration attempt shares between PushPresenterImpl,
 * RegistrationCompleteListener and the token listener: the client, the result callback and the
 * device id. getApiClient hands out the process-wide PushClient and creates it on the first
 * request.
 */
package app.push.register;

import app.push.api.PushClient;
import app.push.api.RegistrationListener;
import app.push.api.ServerConfig;
import app.token.listener.TokenListener;

import com.brimeria.marathon2014.common.beans.push.PushPayload;

public final class PushRegistrar {

    public PushClient pushClient;

    public RegistrationListener callback;

    public String deviceId;

    /**
     * The config is used only while no shared instance exists; a later call with a different base
     * URL still gets the first client back.
     */
    public final PushClient getApiClient(ServerConfig config) {
        if (PushClient.instance == null) {
            PushClient.instance = new PushClient(config);
        }
        PushClient client = PushClient.instance;
        if (client == null) {
            throw new NullPointerException();
        }
        return client;
    }

    /**
     * Used when no saved token is found after the Firebase step. When a token arrives it registers
     * deviceId with that token, and it skips this when callback is null.
     */
    public final TokenListener tokenListener = new TokenListener() {

        @Override
        public void onTokenReceived(String token) {
            if (callback != null) {
                if (pushClient == null) {
                    throw new NullPointerException();
                }
                // deviceId (the uuid) is set by PushPresenterImpl.register.
                pushClient
                    .register(new PushPayload(String.valueOf(deviceId), "Android", token, "NA", "1"),
                    callback);
            }
        }

        @Override
        public void onTokenFailed(String message) {
            callback.onRegisterFailed(message);
        }
    };
}
