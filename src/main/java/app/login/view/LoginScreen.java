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

    /**
     * Starts the countdown from the given server time ("yyyy-MM-dd HH:mm:ss" GMT); an empty one
     * counts from the device clock.
     */
    void showTimer(String serverTime);
}
