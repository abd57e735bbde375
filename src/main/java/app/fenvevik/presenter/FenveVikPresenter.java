/*
 * Contract for a race-highlights presenter: request highlights by language and marathon name, then
 * receive the data or an error.
 */
package app.fenvevik.presenter;

import app.common.config.ContextToggleView;

import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightData;

public interface FenveVikPresenter extends ContextToggleView {
    void handleRaceHighlights(RaceHighLightData data);
    void showError(String message);
    void requestHighlights(String language, String marathonName);
}
