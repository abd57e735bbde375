/*
 * Contract for reading and replacing a single Parcelable state object.
 */
package app.state.parcel;

import android.os.Parcelable;

public interface SavedStateHolder {
    Parcelable getState();

    void setState(Parcelable state);
}
