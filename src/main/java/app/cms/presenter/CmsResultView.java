/*
 * Callbacks through which a fetcher delivers loaded CMS data or an error, plus fetch requests.
 */
package app.cms.presenter;

import app.common.config.ContextToggleView;

import com.tcs.marathonproduct.cms_pages.beans.CmsMain;

public interface CmsResultView extends ContextToggleView {
    void onCmsLoaded(CmsMain data);
    void onFetchRequested(String marathonName, String moduleName, String selectedLanguage);
    void onError(String msg);
}
