/*
 * Stores the push token in the private "PREF_NAME" preferences under "REG_KEY" and reads it back.
 */
package app.token.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class TokenStoreKt {

    @SuppressLint("ApplySharedPref")
    public static final void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context
            .getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        // commit writes to disk before it returns; the SuppressLint annotation silences the lint
        // warning that prefers apply.
        sharedPreferences.edit()
            .putString("REG_KEY", token)
            .commit();
    }

    public static final String getSavedToken(Context context) {
        SharedPreferences sharedPreferences = context
            .getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        // A missing key gives "", so callers always get a non-null string.
        return String.valueOf(sharedPreferences.getString("REG_KEY", ""));
    }
}
