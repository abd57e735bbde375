/*
 * Declares one accessor that callers use to obtain an Activity.
 */
package app.play.callback;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
