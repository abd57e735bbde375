package app.login.presenter;

import android.content.Context;

import app.common.config.ToggleListener;
import app.landing.source.TimerSource;
import app.landing.source.TimerSourceImpl;
import app.login.view.LoginScreen;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type DetailsPresenter.
 */
public final class DetailPresenterImpl implements DetailPresenter {

    public TimerSource model;
    /**
     * Held weakly so the presenter never keeps the screen alive; onToggled sets it to null.
     */
    public WeakReference<LoginScreen> viewRef;

    /**
     * Instantiates a new Details presenter.
     *
     * @param view the view
     */
    public DetailPresenterImpl(LoginScreen view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        viewRef = new WeakReference<>(view);
        model = new TimerSourceImpl(this);
    }

    /**
     * Gets context.
     *
     * @return the context: Context
     */
    @Override
    public Context getContext() {
        // A null reference means onToggled already ran, so this throws; a screen that was
        // collected only yields null.
        WeakReference<LoginScreen> weakReference = viewRef;
        if (weakReference != null) {
            LoginScreen screen = weakReference.get();
            if (screen != null) {
                return screen.getAppContext();
            }
            return null;
        }
        throw new NullPointerException("View Unavailable");
    }

    /**
     * Load timer.
     *
     * @param marathonName the marathon name
     * @param language     the language
     */
    @Override
    public void loadTimer(String marathonName, String language) {
        // A null marathon name skips loading, but a null language is still passed on.
        if (marathonName != null) {
            TimerSource detailsModel = model;
            if (detailsModel != null) {
                detailsModel.loadTimer(marathonName, language);
            }
        }

    }

    /**
     * Show server time.
     *
     * @param serverTime the server time
     */
    @Override
    public void showServerTime(String serverTime) {
        // Reached on success and on 304 with the server time taken from the reply's Date header.
        LoginScreen view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            view.showTimer(serverTime);
        }
    }

    /**
     * Show timer error.
     *
     * @param msg the msg
     */
    @Override
    public void showTimerError(String msg) {
        // No server time: the widget counts from the device clock to the stored race time.
        LoginScreen view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            view.showTimer("");
        }
    }

    /**
     * On toggled.
     *
     * @param disposeAll the dispose all
     */
    @Override
    public void onToggled(boolean disposeAll) {
        // A repeated call does no harm, because a null model is skipped and the model is nulled
        // anyway.
        viewRef = null;

        ToggleListener toggleListener = model;
        if (toggleListener != null) {
            toggleListener.onToggled(disposeAll);
        }
        model = null;
    }
}
