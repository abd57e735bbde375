package androidx.databinding;

/**
 * Stand-in for androidx.databinding:databinding-runtime (Google's Maven only, not served here):
 * property-change notification. Nothing observes the picker's bindings, so a change has no
 * listener to reach.
 */
public class BaseObservable {
    /**
     * Empty here; the library's version notifies registered property-change callbacks.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    public void notifyChange() {
    }
}
