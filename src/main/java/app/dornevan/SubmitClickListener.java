/*
 * Checks the owning fragment's city, name, pronunciation and finish-time fields when submit is
 * clicked, in that fixed order, so at most one toast appears per click. When every check passes
 * and a network is available, it asks SafetyNet for a reCAPTCHA token. The success and failure
 * outcomes go to listeners that hold the same fragment, and those listeners carry the flow on from
 * there.
 */
package app.dornevan;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.analytics.ConnectivityChecker;
import app.util.TextBuilder;

import com.google.android.gms.safetynet.SafetyNet;

import java.util.List;

import kotlin.text.StringsKt;

public final class SubmitClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {

        DorneVanFragment fragment = this.owner;
        boolean isValid = true;
        // Leaving the block early keeps isValid true; every other path falls through to false
        validation: {
            EditText etCity = fragment.etCity;
            CharSequence cityText = etCity.getText();
            // An empty city falls straight through to the false assignment without any toast,
            // unlike the other fields.
            if (cityText.length() > 0) {
                EditText etName = fragment.etName;
                CharSequence nameText = etName.getText();
                if (nameText.length() > 0) {
                    EditText etPronounce = fragment.etPronounce;
                    CharSequence pronounceText = etPronounce.getText();
                    if (pronounceText.length() > 0) {
                        EditText etFinish = fragment.etFinish;
                        CharSequence finishText = etFinish.getText();
                        if (finishText.length() > 0) {
                            // A length of 7 fits a one-digit hour such as "9:05:30", and a length
                            // of 8 fits "09:05:30". Both branches then run the same split and
                            // range checks.
                            if (fragment.etFinish.length() == 7) {
                                Editable finishTime = fragment.etFinish.getText();
                                // Splits on ':' with ignoreCase true and a limit of 0, meaning no
                                // limit, so "9:05:30" gives ["9", "05", "30"].
                                List parts = StringsKt.split(finishTime, new char[]{':'}, true, 0);
                                if (parts.size() == 3) {
                                    // Each part must hold only digits, because Integer.parseInt
                                    // throws NumberFormatException for text such as "ab".
                                    int hours = Integer.parseInt((String) parts.get(0));
                                    int minutes = Integer.parseInt((String) parts.get(1));
                                    int seconds = Integer.parseInt((String) parts.get(2));
                                    // "23:59:59" passes and leaves the block with isValid still
                                    // true. "12:60:00" fails on minutes and shows the time toast.
                                    // Hours up to 24 are accepted.
                                    if (hours <= 24 && minutes <= 59 && seconds <= 59) {
                                        break validation;
                                    }
                                    TextBuilder.showToast(fragment, "Please enter valid time" , Toast.LENGTH_SHORT );
                                } else {
                                    TextBuilder.showToast(fragment, "Please enter valid time" , Toast.LENGTH_SHORT );
                                }
                            } else {
                                if (fragment.etFinish.length() == 8) {
                                    Editable finishTime = fragment.etFinish.getText();
                                    List parts = StringsKt.split(finishTime, new char[]{':'}, true, 0);
                                    if (parts.size() == 3) {
                                        int hours = Integer.parseInt((String) parts.get(0));
                                        int minutes = Integer.parseInt((String) parts.get(1));
                                        int seconds = Integer.parseInt((String) parts.get(2));
                                        if (hours <= 24 && minutes <= 59 && seconds <= 59) {
                                            break validation;
                                        }
                                        TextBuilder.showToast(fragment, "Please enter valid time" , Toast.LENGTH_SHORT );
                                    } else {
                                        TextBuilder.showToast(fragment, "Please enter valid time" , Toast.LENGTH_SHORT );
                                    }
                                } else {
                                    TextBuilder.showToast(fragment, "Please enter valid time" , Toast.LENGTH_SHORT );
                                }
                            }
                        } else {
                            TextBuilder.showToast(fragment, "Please enter valid time" , Toast.LENGTH_SHORT );
                        }
                    } else {
                        TextBuilder.showToast(fragment, "Please enter valid pronouncation" , Toast.LENGTH_SHORT );
                    }
                } else {
                    TextBuilder.showToast(fragment, "Please enter valid name" , Toast.LENGTH_SHORT );
                }
            }
            // Reached by every failed check, including the empty-city case that shows no message.
            isValid = false;
        }

        // Because && short-circuits, the connectivity check runs only after the fields have passed
        // validation.
        if (isValid && ConnectivityChecker.isNetworkAvailable(this.owner.getActivityContext())) {
            DorneVanFragment dorneVanFragment = this.owner;
            // verifyWithRecaptcha returns a Task. Listeners registered with an activity are
            // removed when that activity stops, so a late result is not delivered to a stopped
            // screen.
            SafetyNet.getClient(dorneVanFragment.getActivityContext()).verifyWithRecaptcha("")
                    .addOnSuccessListener(dorneVanFragment.getActivityContext(), new TokenSuccessListener(dorneVanFragment))
                    .addOnFailureListener(dorneVanFragment.getActivityContext(), new TokenFailureListener(dorneVanFragment));
        }
    }

    /**
     * Fragment whose input fields are read and whose context starts the token request.
     */
    public final DorneVanFragment owner;

    public SubmitClickListener(DorneVanFragment owner, View itv) {

        super();
        this.owner = owner;
    }
}
