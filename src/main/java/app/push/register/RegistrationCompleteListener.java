/*
 * Carries registration on once the Firebase instance-id task finishes. On success it stores the
 * token in preferences and reads it back. If the check on the stored value fails, it hands over to
 * FcmTokenManager with the registrar's token listener. Otherwise it posts a register payload of
 * the device id and the saved token through the registrar's PushClient. A failed task goes to the
 * token listener's onTokenFailed as failure text.
 */
package app.push.register;

import app.analytics.AppUtilsKt;
import app.push.api.PushClient;
import app.push.api.RegistrationListener;
import app.push.fcm.FcmTokenManager;
import app.token.prefs.TokenStoreKt;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.brimeria.marathon2014.common.beans.push.PushPayload;

public final class RegistrationCompleteListener implements OnCompleteListener<InstanceIdResult> {

    public final PushRegistrar registrar;

    public final Context context;

    public final String imei;

    public RegistrationCompleteListener(PushRegistrar registrar, Context context, String imei) {
        super();
        this.registrar = registrar;
        this.context = context;
        this.imei = imei;
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        String token;
        RegistrationListener callback;
        InstanceIdResult result;
        PushPayload payloadBean;
        // A failed task is reported to the registrar's callback as a failed registration.
        if (task.isSuccessful()) {
            result = task.getResult();
            if (result != null) {
                token = result.getToken();
                if (context != null) {
                    TokenStoreKt.saveToken(context, token);
                    // The decision is made on the value read back from preferences, not on token
                    // itself; putString with null removes the key, so a null token reads back here
                    // as "".
                    if (!AppUtilsKt.isNotEmpty(TokenStoreKt.getSavedToken(context))) {
                        FcmTokenManager.register(context, this.registrar.tokenListener);
                    } else {
                        callback = this.registrar.callback;
                        // If there is no callback or no device id, the successful path ends
                        // without calling any listener.
                        if (callback != null && imei != null) {
                            payloadBean = new PushPayload(imei, "Android", TokenStoreKt.getSavedToken(context), "NA", "1");
                            PushClient pushClient = this.registrar.pushClient;
                            if (pushClient == null) {
                                throw new NullPointerException();
                            }
                            pushClient.register(payloadBean, callback);
                        }
                    }
                    return;
                }
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
        // String.valueOf turns a missing exception into the text "null" instead of throwing.
        this.registrar.tokenListener.onTokenFailed(String.valueOf(task.getException()));
    }
}
