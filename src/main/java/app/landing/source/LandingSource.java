/*
 * Interface for landing-page network work (master data, a token request and a download report)
 * that also receives toggle notifications.
 */
package app.landing.source;

import app.common.config.ToggleListener;

public interface LandingSource extends ToggleListener {
    void loadMasterData(String marathonName, String language);
    void requestToken(String marathonName, String language);
    void reportDownload(String marathonName);
}
