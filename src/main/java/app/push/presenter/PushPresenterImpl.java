/*
 * Starts push registration and deregistration for a PushResultListener view and passes each
 * outcome back to it. Registration needs a stored device id. It sets up a fresh PushRegistrar with
 * the shared PushClient, a listener that forwards to the view, and that id, then asks Firebase for
 * an instance id; RegistrationCompleteListener carries on from there. Deregistration posts a
 * payload built from the config's API key at once and reports back through DeregisterCallback.
 */
package app.push.presenter;

import app.analytics.PreferenceStore;
import app.push.PushConfigImpl;
import app.push.PushRegistrar;
import app.push.PushResultListener;
import app.push.api.DeregisterCallback;
import app.push.api.DeregistrationListener;
import app.push.api.PushClient;
import app.push.register.RegistrationCompleteListener;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.brimeria.marathon2014.common.beans.push.PushPayload;
import com.brimeria.marathon2014.common.beans.push.PushResponse;

import retrofit2.Call;

public final class PushPresenterImpl implements PushRegistrar {

    public final PushResultListener view;

    public PushPresenterImpl(PushResultListener view){
        this.view = view;
    }

    @Override
    public void register(Context context) {
        String imeiNumber=null;
        // With no context, or no stored "IMEI_NO" value, register does nothing and the view never
        // gets a callback.
        imeiNumber = context!=null? PreferenceStore.getDecryptedString(context, "IMEI_NO") :null ;
        if(imeiNumber!=null) {
            PushConfigImpl middlewareConfig = new PushConfigImpl();
            app.push.register.PushRegistrar registrar = new app.push.register.PushRegistrar();
            /*
             * Set RegistrationListener to get the callback
             * onRegistered : on Registration successful
             * onRegisterFailed : on Registration failure
             */
            app.push.api.RegistrationListener registrationListener = new app.push.api.RegistrationListener() {
                @Override
                public void onRegistered() {
                    view.onRegistered();
                }

                @Override
                public void onRegisterFailed(String message) {
                    view.onRegisterFailed(message);
                }
            };
            // Create the PushClient if there is none yet
            if (registrar.pushClient == null) {
                registrar.pushClient = registrar.getApiClient(middlewareConfig);
            }

            String imeiNo = context!=null? PreferenceStore.getDecryptedString(context, "IMEI_NO") :null ;
            // These fields must be set before the Firebase listener is added, because
            // RegistrationCompleteListener and the registrar's token listener read callback,
            // pushClient and deviceId when the task completes.
            registrar.callback = registrationListener;
            registrar.deviceId = imeiNo;
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            instanceId.getInstanceId().addOnCompleteListener(new RegistrationCompleteListener(registrar, context, imeiNo));
        }
    }

    @Override
    public void unregister(Context context) {
        final String imeiNo = context!=null? PreferenceStore.getString(context, "IMEI_NO") :null ;

        final PushConfigImpl middlewareConfig = new PushConfigImpl();

        middlewareConfig.token = imeiNo;

        app.push.register.PushRegistrar pushRegistrar = new app.push.register.PushRegistrar();

        DeregistrationListener deregistrationListener = new DeregistrationListener() {
            @Override
            public void onDeregistered() {

                view.onDeregistered();
            }

            @Override
            public void onDeregisterFailed(String message) {

                view.onDeregisterFailed(message);
            }
        };
        if (pushRegistrar.pushClient == null) {
            pushRegistrar.pushClient = pushRegistrar.getApiClient(middlewareConfig);
        }
        PushClient pushClient = pushRegistrar.pushClient;
        if (pushClient == null) {
            throw new NullPointerException();
        }
        String appKey = middlewareConfig.getApiKey();
        // Unlike the registration payloads, this one uses the four-argument PushPayload
        // constructor, filled from the config's API key and fixed values.
        PushPayload payloadBean = new PushPayload(String.valueOf(appKey), "Android", "NA", "0");
        Call<PushResponse> deregisterCall= pushClient.api.deregister(payloadBean);

        if (deregisterCall == null) {
            throw new NullPointerException();
        }

        // Runs asynchronously, and the view hears back on the main thread through
        // DeregisterCallback.
        deregisterCall.enqueue(new DeregisterCallback(deregistrationListener));
    }
}
