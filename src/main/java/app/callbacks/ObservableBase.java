package app.callbacks;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableBase {
    /**
     * The copy-on-write list allows iteration while callbacks are added or removed.
     */
    public CopyOnWriteArrayList<CallbackHandle> callbacks;
    public boolean enabled;

    public ObservableBase(
            final boolean enabled) {
        this.callbacks = new CopyOnWriteArrayList<>();
        this.enabled = enabled;
    }
}
