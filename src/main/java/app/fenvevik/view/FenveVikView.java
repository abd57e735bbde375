package app.fenvevik.view;

import app.common.config.ContextErrorView;

import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse;

import java.util.List;

/**
 * showError3 may receive null when no Context or Resources are available.
 */
public interface FenveVikView extends ContextErrorView {
    void showRaceHighlights(List<RaceHighLightResponse> highlights);
    void showError3(String error);
}
