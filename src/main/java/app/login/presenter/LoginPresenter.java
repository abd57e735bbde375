package app.login.presenter;

import app.common.config.ContextToggleView;

/**
 * Presenter contract for the login flow, with start and stop lifecycle hooks.
 */
public interface LoginPresenter extends ContextToggleView {

    void showMessage(String exhibitionCode, String personalId);

    void showError(String errMsg);

    void showErrorDetail(String responseBody, String requestId);

    void onStart();

    void onStop();
}
