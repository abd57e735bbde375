/*
 * Turns a successful reCAPTCHA result into a request carrying the configured marathon name, the
 * platform label "android" and the token. It hands that request to the fragment's presenter view.
 * A missing or empty token, or a null view, ends the callback without doing anything.
 */
package app.dornevan;

import app.belnenia.presenter.RunnerDorneVanView;
import app.settings2.AppConfig;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.tcs.marathonproduct.runner_name_wall.beans.RecaptchaRequest;

public final class TokenSuccessListener<TResult> implements OnSuccessListener {

    @Override
    public void onSuccess(Object result) {
        // The cast holds because the shown registration attaches this listener to the task
        // returned by verifyWithRecaptcha.
        SafetyNetApi.RecaptchaTokenResponse response = (SafetyNetApi.RecaptchaTokenResponse) result;

        CharSequence tokenResult = response.getTokenResult();
        // A null token and a zero-length token both count as empty.
        boolean isEmpty = tokenResult == null || tokenResult.length() <= 0;
        String token;
        if (!isEmpty) {
            token = response.getTokenResult();
            RecaptchaRequest request = new RecaptchaRequest(AppConfig.getMarathonName(), "android", token);
            // The view is read when the callback fires, which happens asynchronously after the
            // click, so it is null-checked at that point.
            RunnerDorneVanView dorneVanView = this.owner.runnerDorneVanView;
            if (dorneVanView != null) {
                dorneVanView.onRecaptchaRequested(request);
                return;
            }
        }
    }

    public final DorneVanFragment owner;

    public TokenSuccessListener(DorneVanFragment owner) {

        this.owner = owner;
    }
}
