package app.common.config;

import android.content.Context;

public interface ContextErrorView {
    void showError(String msg);
    /**
     * The presenter takes its Context from getContext2, not from getAppContext.
     */
    Context getContext2();
    Context getAppContext();
}
