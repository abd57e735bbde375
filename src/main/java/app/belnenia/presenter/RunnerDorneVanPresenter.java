/*
 * Connects a FeedContract screen to the runner-name model: screen events are forwarded to a model
 * created in the constructor with this presenter as its callback target, and results return
 * through the show methods. Each show method passes a usable message to the view and otherwise
 * falls back to the no-data resource string, or null without Resources. All view access goes
 * through getView, which throws when no view was given.
 */
package app.belnenia.presenter;

import app.marathon.settings.ResStrings;
import app.belnenia.model.RunnerDorneVanModel;
import app.belnenia.model.RunnerDorneVanModelImpl;
import app.ui.feed.contract.FeedContract;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.marathonproduct.runner_name_wall.beans.RecaptchaRequest;
import com.tcs.marathonproduct.runner_name_wall.beans.RunnerDorneVanRequest;

public final class RunnerDorneVanPresenter implements RunnerDorneVanView {

    public final FeedContract view;
    public RunnerDorneVanModel model;

    public RunnerDorneVanPresenter(FeedContract view) {
        this.view = view;
        // The model constructor calls getContext back at once, so a null view makes this
        // constructor throw from getView.
        model = new RunnerDorneVanModelImpl(this);
    }

    @Override
    public void onToggled(boolean enabled) {

    }

    @Override
    public Context getContext() {
        return getView().getViewContext();
    }

    @Override
    public void showSuccess(String message) {
        // Success text is shown as a warning; null or empty text falls back to an alert.
        if (message != null && message.length() > 0) getView().showWarning(message);
        else {
            FeedContract feedView = getView();
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            feedView.showAlert(resources != null ?
                    resources.getString(ResStrings.error_no_data_available) : null);
        }
    }

    @Override
    public void showMessage(String message) {
        // Null and empty both fall back here, while showFailure and showError fall back only on
        // null.
        if (message != null && message.length() > 0) getView().showInfo(message);
        else {
            FeedContract feedView = getView();
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            feedView.showMessage(resources != null ?
                    resources.getString(ResStrings.error_no_data_available) : null);
        }
    }

    /**
     * Fails with a named exception instead of returning null, so callers never null-check the
     * view.
     */
    public final FeedContract getView() throws NullPointerException {
        if (view != null) return view;
        throw new NullPointerException("View unavailable");
    }

    @Override
    public void showFailure(String message) {
        if (message != null) {
            getView().showMessage(message);
        } else {
            FeedContract feedView = getView();
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            feedView.showMessage(resources != null
                    ? resources.getString(ResStrings.error_no_data_available) : null);
        }
    }

    @Override
    public void showError(String error) {
        if (error != null) {
            // Errors go to showAlert, whereas failures go to showMessage.
            getView().showAlert(error);
        } else {
            FeedContract feedView = getView();
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            feedView.showAlert(resources != null ?
                    resources.getString(ResStrings.error_no_data_available) : null);
        }
    }

    @Override
    public void onRecaptchaRequested(RecaptchaRequest requestBody) {
        // Requests are dropped if model has been set to null.
        if (model != null) model.verifyRecaptcha(requestBody);
    }

    @Override
    public void onRunnerNameSubmitted(RunnerDorneVanRequest requestBody) {
        if (model != null) model.submitRunnerName(requestBody);
    }

}
