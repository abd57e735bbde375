/*
 * View the login presenter holds weakly; it adds no members of its own to ContextErrorView.
 */
package app.login.view;

import app.common.config.ContextErrorView;

public interface LoginView extends ContextErrorView {
}
