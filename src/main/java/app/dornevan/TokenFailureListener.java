/*
 * Handles a failed reCAPTCHA token task by showing a short toast on the owning fragment. A status
 * description is built from an ApiException's status code, or from the exception message for other
 * errors. The toast text is the same for every kind of failure.
 */
package app.dornevan;

import app.util.TextBuilder;

import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

public final class TokenFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {

        String message;
        if (e instanceof ApiException) {
            // getStatusCodeString maps a numeric status to the name of its CommonStatusCodes
            // constant.
            message = CommonStatusCodes.getStatusCodeString(((ApiException) e).getStatusCode());
        } else {
            message = e.getMessage();
        }
        TextBuilder.showToast(owner, "reCAPTCHA verfication failed" , Toast.LENGTH_SHORT );

    }

    public final DorneVanFragment owner;

    public TokenFailureListener(DorneVanFragment owner) {
        this.owner = owner;
    }
}
