package app.common.config;

import android.content.Context;

public interface ContextErrorView {
    void showError(String msg);
    /**
     * The presenter takes its Context from getViewContext, not from getAppContext.
     */
    Context getViewContext();
    Context getAppContext();
}
