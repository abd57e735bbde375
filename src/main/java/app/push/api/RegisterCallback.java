/*
 * Maps a register response to RegistrationListener calls, the same way DeregisterCallback does for
 * deregistration. A network failure or an empty body reports "Unable to Register". A status of
 * "true", in any letter case, calls onRegistered, and any other status passes the server's message
 * to onRegisterFailed.
 */
package app.push.api;

import com.brimeria.marathon2014.common.beans.push.PushResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback to the result of raw push register API call
 */
public final class RegisterCallback implements Callback<PushResponse> {

    public final RegistrationListener callback;

    public RegisterCallback(RegistrationListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<PushResponse> call, Throwable t) {
        callback.onRegisterFailed("Unable to Register");
    }

    @Override
    public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {
        // Retrofit leaves body() null for non-2xx responses such as 404 or 500, so those arrive
        // here and get the fixed message instead of a status check.
        if (response.body() != null) {
            PushResponse body = response.body();
            if (body != null) {
                if ("true".equalsIgnoreCase(body.getStatus())) {
                    callback.onRegistered();
                } else {
                    callback.onRegisterFailed(body.getMessage());
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            callback.onRegisterFailed("Unable to Register");
        }
    }
}
