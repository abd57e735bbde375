/*
 * Interface for loading the landing timer, with toggle notifications inherited.
 */
package app.landing.source;

import app.common.config.ToggleListener;

public interface TimerSource extends ToggleListener {
    void loadTimer(String marathonName, String language);
}
