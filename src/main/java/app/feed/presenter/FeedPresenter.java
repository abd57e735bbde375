/*
 * Sits between the list view and FeedInteractorImpl: fetchFeeds delegates to the interactor, and
 * showFeeds and showError route results back to the view. The view is held only through a
 * WeakReference, so every call first checks getView() and does nothing once the view has been
 * collected. A null or empty feed list and a null error message both become the no-data resource
 * string. That string needs getContext(), which comes from the view's getViewContext().
 */
package app.feed.presenter;

import app.common.config.ContextErrorView;
import app.feed.interactor.FeedInteractor;
import app.feed.interactor.FeedInteractorImpl;
import app.feed.view.FeedListView;
import app.marathon.settings.ResStrings;

import android.content.Context;

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FeedPresenter implements FeedView {
    public FeedInteractor interactor;
    /**
     * Weak so the presenter does not keep the view alive; a network callback that arrives after
     * the view is gone sees getView() == null and is dropped.
     */
    public final WeakReference<FeedListView> viewRef;

    public FeedPresenter(FeedListView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.viewRef = new WeakReference<>(view);
        // Passing this makes the interactor call getContext() right away, while the caller still
        // holds the view strongly.
        this.interactor = new FeedInteractorImpl(this);
    }

    @Override
    public void fetchFeeds(String marathonName, String lang) {
        FeedInteractor feedInteractor = this.interactor;
        if (feedInteractor != null) {
            if (feedInteractor == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            feedInteractor.fetchFeeds(marathonName, lang);
        }
    }

    /**
     * viewRef is final and always assigned in the constructor, so the usual outcome is the
     * referent, or null once it has been cleared.
     */
    public final FeedListView getView() throws NullPointerException {
        WeakReference<FeedListView> weakReference = this.viewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        throw new NullPointerException("View unavailable");
    }

    @Override
    public void showFeeds(ArrayList<TwitterResponse> feeds) {
        // The view is fetched again at each use instead of being kept; if it is cleared between
        // calls, the throwNpe branches below raise NullPointerException.
        if (getView() != null) {
            // For example, a list of size 0 does not reach the view; it falls through to the
            // no-data message instead.
            if (feeds != null && feeds.size() > 0) {
                FeedListView view = getView();
                if (view != null) {
                    view.showFeeds(feeds);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            if (getContext() != null) {
                ContextErrorView errorView = getView();
                if (errorView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Context context = getContext();
                if (context != null) {
                    errorView.showError(context.getResources().getString(ResStrings.error_no_data_available));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    @Override
    public void showError(String error) {
        if (getView() != null) {
            // A null message is not passed on; it is replaced by the no-data string below.
            if (error != null) {
                ContextErrorView errorView = getView();
                if (errorView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                errorView.showError(error);
                return;
            }
            if (getContext() != null) {
                ContextErrorView errorView = getView();
                if (errorView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Context context = getContext();
                if (context != null) {
                    errorView.showError(context.getResources().getString(ResStrings.error_no_data_available));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    @Override
    public Context getContext() {
        // Any NullPointerException from getView() or from the view's getViewContext() is logged
        // and turned into a null result.
        try {
            if (getView() == null) {
                return null;
            }
            ContextErrorView errorView = getView();
            if (errorView != null) {
                return errorView.getViewContext();
            }
            // throwNpe throws a NullPointerException, which the catch below turns into a null
            // return, so the final throw is never reached.
            Intrinsics.throwNpe();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        throw null;
    }
}
