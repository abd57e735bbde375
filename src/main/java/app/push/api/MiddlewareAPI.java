/*
 * Declares the two push endpoints for Retrofit. Each one POSTs a PushPayload as the request body,
 * relative to the client's base URL, and returns a PushResponse.
 */
package app.push.api;

import com.brimeria.marathon2014.common.beans.push.PushPayload;
import com.brimeria.marathon2014.common.beans.push.PushResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiddlewareAPI {

    @POST("push/register")
    Call<PushResponse> register(@Body PushPayload payloadBean);

    @POST("push/deregister")
    Call<PushResponse> deregister(@Body PushPayload payloadBean);
}
