/*
 * Contract for requesting race-day highlights that also reacts to toggle notifications.
 */
package app.highlight.model;

import app.common.config.ToggleListener;

public interface HighlightModel extends ToggleListener {

    void requestHighlights(String language, String marathonName);

}
