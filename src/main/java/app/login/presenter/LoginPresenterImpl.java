/*
 * Passes landing-screen requests for master data, the download report and the token straight to a
 * LandingSourceImpl built with this presenter. The view is held through a WeakReference so the
 * presenter does not keep it alive. Once onToggled has cleared the source, each request is dropped
 * without any error.
 */
package app.login.presenter;

import android.content.Context;

import app.common.config.ToggleListener;
import app.landing.source.LandingSource;
import app.landing.source.LandingSourceImpl;
import app.login.view.LoginView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type LoginPresenterImpl.
 */
public final class LoginPresenterImpl implements LoginPresenter {

    /**
     * Null only after onToggled. From then on getContext throws instead of returning null.
     */
    public WeakReference<LoginView> viewRef;
    public LandingSource landingSource;

    /**
     * Instantiates a new Login presenter.
     *
     * @param view the login view
     */
    public LoginPresenterImpl(LoginView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        viewRef = new WeakReference<>(view);
        // The source is created with this presenter and lives until onToggled.
        landingSource = new LandingSourceImpl(this);
    }

    /**
     * Gets context.
     *
     * @return the context: Context
     */
    @Override
    public Context getContext() {
        WeakReference<LoginView> weakReference = viewRef;
        if (weakReference != null) {
            // A view that has been garbage-collected gives a null context, unlike a cleared
            // reference, which throws below.
            LoginView loginView = weakReference.get();
            if (loginView != null) {
                return loginView.getViewContext();
            }
            return null;
        }
        throw new NullPointerException("View Unavailable");
    }

    @Override
    public void loadMasterData(String marathonName, String language) {
        if (landingSource != null) {
            landingSource.loadMasterData(marathonName, language);
        }
    }

    @Override
    public void reportDownload(String marathonName) {
        if (landingSource != null) {
            landingSource.reportDownload(marathonName);
        }
    }

    @Override
    public void requestToken(String marathonName, String language) {
        if (landingSource != null) {
            landingSource.requestToken(marathonName,language);
        }
    }

    @Override
    public void onMasterDataFailed() {
    }

    @Override
    public void onMasterDataLoaded() {

    }

    /**
     * On toggled.
     *
     * @param disposeAll the dispose all
     */
    @Override
    public void onToggled(boolean disposeAll) {
        // The view reference is cleared first, then the source is notified and dropped.
        viewRef = null;

        ToggleListener toggleListener = landingSource;
        if (toggleListener != null) {
            toggleListener.onToggled(disposeAll);
            landingSource = null;
        } else {
            // Reached on a second onToggled, because the first call set landingSource to null;
            // this throws a NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
