/*
 * Turns the result of a deregister HTTP call into DeregistrationListener events. A transport
 * failure or a response with no body reports the fixed text "Unable to Deregister". A body whose
 * status equals "true", ignoring case, reports success. Any other status passes the server's own
 * message on.
 */
package app.push.api;

import com.brimeria.marathon2014.common.beans.push.PushResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeregisterCallback implements Callback<PushResponse> {

    public final DeregistrationListener listener;

    public DeregisterCallback(DeregistrationListener callback) {
        super();
        listener = callback;
    }

    @Override
    public void onFailure(Call<PushResponse> call, Throwable t) {
        listener.onDeregisterFailed("Unable to Deregister");
    }

    @Override
    public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {
        if (response.body() != null) {
            PushResponse body = response.body();
            if (body != null) {
                // For example, "TRUE" or "True" counts as success, while a null or "false" status
                // goes to onDeregisterFailed with body.getMessage().
                if ("true".equalsIgnoreCase(body.getStatus())) {
                    listener.onDeregistered();
                } else {
                    listener.onDeregisterFailed(body.getMessage());
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            listener.onDeregisterFailed("Unable to Deregister");
        }
    }
}
