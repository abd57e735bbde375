/*
 * Interface with two getters, each returning a Context.
 */
package app.base;

import android.content.Context;

public interface ContextProvider {
    Context getAppContext();

    Context getActivityContext();
}
