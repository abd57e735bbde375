/*
 * Screen contract adding four message-display calls, for alerts, warnings, plain messages and
 * info, on top of ContextErrorView.
 */
package app.ui.feed.contract;

import app.common.config.ContextErrorView;

public interface FeedContract extends ContextErrorView {
    void showAlert(String message);

    void showWarning(String message);

    void showMessage(String message);

    void showInfo(String message);
}
