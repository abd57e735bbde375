package app.login.presenter;

import app.common.config.ContextToggleView;

/**
 * The interface DetailPresenter.
 */
public interface DetailPresenter extends ContextToggleView {

    /**
     * Loads the race time and modules; the implementation ignores the call when the marathon name
     * is null.
     */
    void loadTimer(String marathonName, String language);

    void showServerTime(String serverTime);

    void showTimerError(String msg);
}
