/*
 * Pairs a lifecycle owner with the back-press dispatcher that it exposes to callers.
 */
package app.callbacks;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface BackPressOwner extends LifecycleOwner {
    public OnBackPressedDispatcher getOnBackPressedDispatcher();
}
