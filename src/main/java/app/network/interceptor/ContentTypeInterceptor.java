/*
 * OkHttp interceptor that copies each outgoing request with content-type set to application/json,
 * replacing any earlier value, and sends the copy down the chain. Exceptions from proceed,
 * including checked IOExceptions, are rethrown unchanged through the generic helper because
 * intercept declares none.
 */
package app.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ContentTypeInterceptor implements Interceptor {
    public static final ContentTypeInterceptor INSTANCE = new ContentTypeInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.header("content-type", "application/json");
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
        throw (T) thrown;
    }
}
