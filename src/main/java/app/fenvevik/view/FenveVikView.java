package app.fenvevik.view;

import app.common.config.ContextErrorView;

import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse;

import java.util.List;

/**
 * showHighlightError may receive null when no Context or Resources are available.
 */
public interface FenveVikView extends ContextErrorView {
    void showRaceHighlights(List<RaceHighLightResponse> highlights);
    void showHighlightError(String error);
}
