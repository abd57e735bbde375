/*
 * Turns a failed UI renderable build into an AssertionError that wraps the cause. MedalFaceNode
 * passes the shared INSTANCE to exceptionally.
 */
package app.face.ar;

import java.util.function.Function;

public final class UiLoadFailureHandler<T, R> implements Function {
    public static final UiLoadFailureHandler INSTANCE = new UiLoadFailureHandler();

    @Override
    public Object apply(Object failure) {
        Throwable err = (Throwable) failure;
        throw new AssertionError("Could not create ui element", err);
    }

    public UiLoadFailureHandler() {
    }
}
