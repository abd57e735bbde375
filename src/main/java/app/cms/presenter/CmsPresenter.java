/*
 * Connects a CmsFetcher to a CmsEventsView: fetch and toggle requests go to the fetcher, and
 * loaded data or errors come back as showEvents or showError. The view is held weakly, so each
 * callback looks it up first and does nothing once it is gone; the Context also comes from the
 * view. fetcher is assigned from outside, and requests made before that are ignored.
 */
package app.cms.presenter;

import app.marathon.settings.ResStrings;
import app.cms.fetch.CmsFetcher;
import app.cms.view.CmsEventsView;
import app.common.config.ContextErrorView;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.marathonproduct.cms_pages.beans.CmsMain;
import com.tcs.marathonproduct.common.beans.CommonEventBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CmsPresenter implements CmsResultView {

    public WeakReference<CmsEventsView> viewRef;
    public CmsFetcher fetcher;

    public CmsPresenter(CmsEventsView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Comes from the view's getViewContext, so it is null once the view is gone.
     */
    @Override public Context getContext() {
        ContextErrorView v = getView();
        return v != null ? v.getViewContext() : null;
    }

    public final CmsEventsView getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * A null message, which the fetcher sends when it has no Resources, becomes the no-data
     * message while a Context is still available; otherwise showError receives null.
     */
    @Override public void onError(String msg) {
        ContextErrorView v = getView();
        if (v != null) {
            if (msg != null) {
                v.showError(msg);
            } else {
                Context context = getContext();
                Resources resources = context != null ? context.getResources() : null;
                v.showError(resources != null ? resources.getString(ResStrings.error_no_data_available) : null);
            }
        }
    }

    /**
     * Null data, a null event list and an empty list all end in the no-data message, shown only
     * while a Context exists; only a non-empty list reaches showEvents.
     */
    @Override public void onCmsLoaded(CmsMain data) {
        CmsEventsView v = getView();
        if (v != null) {
            ArrayList<CommonEventBean> events = data != null ? data.getEventList() : null;
            if (events != null) {
                if (events.size() > 0) {
                    v.showEvents(events);
                } else {
                    if (getContext() != null) {
                        Context context = getContext();
                        Resources resources = context != null ? context.getResources() : null;
                        v.showError(resources != null ? resources.getString(ResStrings.error_no_data_available) : null);
                    }
                }
            } else {
                if (getContext() != null) {
                    Context context = getContext();
                    Resources resources = context != null ? context.getResources() : null;
                    v.showError(resources != null ? resources.getString(ResStrings.error_no_data_available) : null);
                }
            }
        }
    }

    @Override public void onFetchRequested(String marathonName, String moduleName, String selectedLanguage) {
        // A request with a null marathon name is dropped.
        if (marathonName != null && fetcher != null) {
            fetcher.fetch(marathonName, moduleName, selectedLanguage);
        }
    }

    @Override public void onToggled(boolean enabled) {
        if (fetcher != null) fetcher.onToggled(enabled);
    }
}
