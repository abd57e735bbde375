package app.network.interceptor;

import q.a0;
import q.c0;
import q.g0.f.f_2;
import q.u;

/**
 * A single shared instance adds the Accept and Authorization headers before passing it along the
 * chain.
 */
public final class AuthHeaderInterceptor implements u {
    public static final AuthHeaderInterceptor INSTANCE = new AuthHeaderInterceptor();

    @Override
    public final c0 a(u.a_2 chain) {
        try {
            a0 request = ((f_2) chain).f;
            String accessToken = "auth-token";
            a0.a_2 builder = new a0.a_2(request);
            builder.a("Accept", "application/json");
            builder.a("Authorization", accessToken);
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
