/*
 * OkHttp interceptor that copies each outgoing request, sets a JSON Accept header and a fixed
 * Authorization header, replacing earlier values of those names, and sends the copy down the
 * chain. Exceptions from the chain, including checked IOExceptions, are rethrown unchanged because
 * intercept declares none.
 */
package app.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {
    public static final AuthHeaderInterceptor INSTANCE = new AuthHeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            String accessToken = "auth-token";
            Request.Builder builder = request.newBuilder();
            builder.header("Accept", "application/json");
            builder.header("Authorization", accessToken);
            // keeps the original method and body
            builder.method(request.method(), request.body());
            Request newRequest = builder.build();
            return chain.proceed(newRequest);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any exception unchanged, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as is, without wrapping.
        throw (T) thrown;
    }
}
