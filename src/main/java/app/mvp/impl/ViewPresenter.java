/*
 * Sits between a push registrar and a view. Register and unregister calls go to the registrar when
 * one is set, and registrar results come back through the PushResultListener methods to be
 * forwarded to the view. The view is held through a weak reference so the presenter does not keep
 * it alive. Each callback checks for a cleared reference and drops the event in that case.
 */
package app.mvp.impl;

import app.push.NotificationRegistrar;
import app.push.PushRegistrar;
import app.push.PushStatusListener;
import app.push.PushResultListener;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Provides the presenter interface from Presenter-View pattern for device
 * push notifications.
 */
public final class ViewPresenter implements NotificationRegistrar, PushResultListener {

    /**
     * Public and set from outside; while it is null, register and unregister do nothing.
     */
    public PushRegistrar registrar;
    public WeakReference<PushStatusListener> viewRef;

    public ViewPresenter(PushStatusListener view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Returns null once the view has been garbage collected.
     */
    public final PushStatusListener getView() throws NullPointerException {
        return (viewRef == null) ? null : viewRef.get();
    }

    @Override
    public void onRegisterFailed(String message) {
        // A failed registration resets the view and drops the message, whereas onDeregisterFailed
        // passes its message on.
        if (getView() != null) {
            this.getView().onPushReset();
        }
    }

    @Override
    public void onDeregisterFailed(String message) {
        // Reading the view once into a local keeps the null check and the call on the same object,
        // even if the reference is cleared in between.
        PushStatusListener view = getView();
        if (view != null) {
            view.onPushError(message);
        }
    }

    @Override
    public void onRegistered() {
        if (getView() != null) {
            this.getView().onPushStarted();
        }
    }

    @Override
    public void onDeregistered() {
        PushStatusListener view = getView();
        if (view != null) {
            view.onPushStopped();
        }
    }

    @Override
    public void register(Context context) {
        if (registrar != null) {
            registrar.register(context);
        }
    }

    @Override
    public void unregister(Context context) {
        if (registrar != null) {
            registrar.unregister(context);
        }
    }
}
