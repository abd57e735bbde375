/*
 * Routes race-highlight requests to a model and shows the results on a screen held through a
 * WeakReference. handleRaceHighlights shows the list when data, list and view are all present, and
 * otherwise ends in showError(null), which shows the no-data resource string if a view is
 * reachable. getView throws once onToggled has cleared the reference but returns null when the
 * view was garbage collected, so callers null-check its result.
 */
package app.fenvevik.presenter;

import app.highlight.model.HighlightModel;
import app.marathon.settings.ResStrings;
import app.fenvevik.view.FenveVikView;
import app.common.config.ContextErrorView;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightData;
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse;

import java.lang.ref.WeakReference;
import java.util.List;

public final class FenveVikPresenterImpl implements FenveVikPresenter {

    /**
     * Weak so the screen can be collected while this presenter lives; null after onToggled.
     */
    public WeakReference<FenveVikView> viewRef;
    /**
     * While null, requestHighlights does nothing.
     */
    public HighlightModel model;

    public FenveVikPresenterImpl(FenveVikView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public Context getContext() {
        ContextErrorView view = getView();
        return view != null ? view.getViewContext() : null;
    }

    @Override
    public void requestHighlights(String language, String marathonName) {
        if (model != null) {
            model.requestHighlights(language, marathonName);
        }
    }

    public final FenveVikView getView() throws NullPointerException {
        if (viewRef == null) throw new NullPointerException("View unavailable");
        return viewRef.get();
    }

    @Override
    public void showError(String error) {
        // A non-null error is shown as is; a collected view means nothing is shown.
        if (error != null) {
            FenveVikView view = getView();
            if (view != null) view.showHighlightError(error);
            else return;
        } else {
            FenveVikView view = getView();
            if (view != null) {
                Context context = getContext();
                Resources resources = context != null ? context.getResources() : null;
                view.showHighlightError(resources != null ?
                        resources.getString(ResStrings.error_no_data_available) : null);
            }
        }
    }

    @Override
    public void handleRaceHighlights(RaceHighLightData data) {
        // An empty list is still shown; only null data or a null list goes to the error path.
        if (data != null) {
            List<RaceHighLightResponse> highlights = data.getRaceDayHighlights();
            if (highlights != null) {
                highlights.isEmpty();

                FenveVikView view = getView();
                if (view != null) {
                    view.showRaceHighlights(highlights);
                    return;
                }
                FenveVikView fallbackView = getView();
                if (fallbackView != null) {
                    Context context = getContext();
                    Resources resources = context != null ? context.getResources() : null;
                    fallbackView.showHighlightError(resources != null ?
                            resources.getString(ResStrings.error_no_data_available) : null);
                    return;
                }
            }
        }
        // With no reachable view this reaches showError, which then finds no view and shows
        // nothing.
        showError(null);
    }

    @Override
    public void onToggled(boolean enabled) {
        // After this every getView call throws, so the model is always told to release this
        // presenter (a request still in flight then reports nothing); it is dropped on disable.
        viewRef = null;
        if (model != null) model.onToggled(true);
        if (!enabled) model = null;
    }
}
