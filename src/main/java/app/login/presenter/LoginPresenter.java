package app.login.presenter;

import app.common.config.ContextToggleView;

/**
 * Presenter contract for the landing screen: master data, the download report and the token,
 * with a hook for each master data outcome.
 */
public interface LoginPresenter extends ContextToggleView {

    void loadMasterData(String marathonName, String language);

    void reportDownload(String marathonName);

    void requestToken(String marathonName, String language);

    void onMasterDataFailed();

    void onMasterDataLoaded();
}
