package app.network.interceptor;

import q.a0;
import q.c0;
import q.g0.f.f_2;
import q.u;

/**
 * A single shared instance adds a content-type header and otherwise forwards unchanged.
 */
public final class ContentTypeInterceptor implements u {
    public static final ContentTypeInterceptor INSTANCE = new ContentTypeInterceptor();

    @Override
    public final c0 a(u.a_2 chain) {
        try {
            a0 request = ((f_2) chain).f;
            a0.a_2 builder = new a0.a_2(request);
            builder.a("content-type", "application/json");
            // keeps the original method and body
            builder.a(request.b, request.d_3);
            a0 newRequest = builder.a();
            return ((f_2) chain).a(newRequest);
        } catch (Throwable thrown) {
            // The throw lets the compiler see this path ends; rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    // rethrows any exception unchanged, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
