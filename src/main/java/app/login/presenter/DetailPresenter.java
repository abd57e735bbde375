package app.login.presenter;

import app.common.config.ContextToggleView;

/**
 * The interface DetailPresenter.
 */
public interface DetailPresenter extends ContextToggleView {

    /**
     * Saves a pair of detail values; the implementation ignores the call when the first value is
     * null.
     */
    void saveDetail(String lastTimer, String timerCounter);

    void showFailure(String msg);

    void showInfo(String msg);
}
