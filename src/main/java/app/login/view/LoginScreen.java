package app.login.view;

import android.content.Context;

/**
 * The interface LoginScreen.
 */
public interface LoginScreen {
    /**
     * Supplies the context that DetailPresenterImpl hands out through getContext.
     */
    Context getAppContext();
}
