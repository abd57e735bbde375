/*
 * Wraps the app's private SharedPreferences file, named after the package, storing every
 * preference name as EncryptionHelper.encryptSHA256 of the key. Booleans, ints and int lists are
 * stored as plain values under those hashed names. Strings are stored encrypted by
 * EncryptionHelper.encrypt and decrypted on read, except AppConfig.languageKey, whose value is
 * stored as the hash of the language code. Reading that value back compares it with hashes of the
 * primary and secondary codes, so putString and getDecryptedString must be used as a pair for that
 * key.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.crypto.EncryptionHelper;
import app.settings2.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PreferenceStore {

    /**
     * Same file and mode that the other methods open inline, so values written through either path
     * are visible to both.
     */
    public static final SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    /**
     * Missing keys read as false; the three-argument overload lets the caller pick the default.
     */
    public static final boolean getBoolean(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        String hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
        Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
        return sharedPreferences.getBoolean(hashedKey, false);
    }

    public static final int getInt(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        String hashedKey;
        // A null key is not hashed; the null name is passed straight to SharedPreferences.getInt.
        // getInt throws ClassCastException if the hashed name holds a non-int value, such as an
        // encrypted string.
        if (key != null) {
            hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
            Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
        } else {
            hashedKey = null;
        }

        return sharedPreferences.getInt(hashedKey, 0);
    }

    /**
     * Reads a plain, unencrypted JSON array such as [1,2,3] stored under the hashed key, and Gson
     * builds a List type as an ArrayList so the cast holds. A missing key yields the empty default
     * string, for which Gson returns null rather than an empty list.
     */
    public static final ArrayList<Integer> getIntList(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sharedPreferences = getPreferences(context);
        Type type = new TypeToken<List<? extends Integer>>() {
        }.getType();
        String json = sharedPreferences.getString(hashKey(context, key), "");
        return (ArrayList<Integer>) new Gson().fromJson(json, type);
    }

    /**
     * Returns the string "0" when the key is missing or decryption gives null, so a stored "0" and
     * no value read the same; getDecryptedString returns null instead. There is no language-key
     * branch here; that key's hashed value is read through getDecryptedString.
     */
    public static final String getString(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        String hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
        Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
        if (sharedPreferences.contains(hashedKey)) {
            String storedKey = EncryptionHelper.getInstance().encryptSHA256(key);
            Intrinsics.checkExpressionValueIsNotNull(storedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
            String decrypted = null;
            String stored = sharedPreferences.getString(storedKey, null);
            if (stored != null) {
                decrypted = EncryptionHelper.getInstance().decrypt(stored, context);
            }

            if (decrypted != null) {
                return decrypted;
            }
        }
        return "0";
    }

    /**
     * Unlike getString, a missing entry gives null. For the language key the result is only ever
     * primaryLanguageCode, secondaryLanguageCode or null; for other keys it is whatever
     * EncryptionHelper.decrypt returns.
     */
    public static final String getDecryptedString(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        boolean isLanguageKey = StringsKt.equals(key, AppConfig.languageKey, true);
        String result = null;
        if (isLanguageKey) {
            // the language code is stored as its SHA-256 hash, so it is matched against the known codes
            if (key != null && StringsKt.equals(key, AppConfig.languageKey, true)) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
                String hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
                Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
                String stored = sharedPreferences.getString(hashedKey, null);
                if (stored != null) {
                    // Primary is checked first: after putString stored the secondary code, the
                    // stored hash fails this comparison and matches the next, returning
                    // secondaryLanguageCode.
                    if (Intrinsics.areEqual(stored, EncryptionHelper.getInstance().encryptSHA256(AppConfig.primaryLanguageCode))) {
                        result = AppConfig.primaryLanguageCode;
                    } else if (Intrinsics.areEqual(stored, EncryptionHelper.getInstance().encryptSHA256(AppConfig.secondaryLanguageCode))) {
                        result = AppConfig.secondaryLanguageCode;
                    }
                }
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
            String hashedKey;
            if (key != null) {
                hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
                Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
            } else {
                hashedKey = null;
            }

            // contains guards the read so a missing entry leaves result null without calling
            // decrypt.
            if (sharedPreferences.contains(hashedKey)) {
                String storedKey;
                if (key != null) {
                    storedKey = EncryptionHelper.getInstance().encryptSHA256(key);
                    Intrinsics.checkExpressionValueIsNotNull(storedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
                } else {
                    storedKey = null;
                }

                String stored = sharedPreferences.getString(storedKey, null);
                if (stored != null) {
                    result = EncryptionHelper.getInstance().decrypt(stored, context);
                }
            }
        }

        return result;
    }

    /**
     * Same lookup as the two-argument getBoolean, with defValue returned for a missing key.
     */
    public static final boolean getBoolean(Context context, String key, boolean defValue) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        String hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
        Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
        return sharedPreferences.getBoolean(hashedKey, defValue);
    }

    public static final void putBoolean(Context context, String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
        Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read sees the new value.
        editor.putBoolean(hashedKey, value).apply();
    }

    public static final void putString(Context context, String key, String value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Branches on the key name ignoring case, the same test getDecryptedString uses, so both
        // sides agree on which storage format applies.
        if (StringsKt.equals(key, AppConfig.languageKey, true)) {
            // the language code is stored as its SHA-256 hash
            if (value != null && key != null && StringsKt.equals(key, AppConfig.languageKey, true)) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
                String hashedValue = EncryptionHelper.getInstance().encryptSHA256(value);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
                Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
                editor.putString(hashedKey, hashedValue).apply();
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
            String encryptedValue;
            // Other strings are encrypted with the context before storing; getDecryptedString and
            // getString reverse this with decrypt.
            if (value != null) {
                encryptedValue = EncryptionHelper.getInstance().encrypt(value, context);
                Intrinsics.checkExpressionValueIsNotNull(encryptedValue, "EncryptionHelper.getInst…encryptAES(data, context)");
            } else {
                encryptedValue = null;
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            String hashedKey;
            if (key != null) {
                hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
                Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
            } else {
                hashedKey = null;
            }

            // Passing a null value to SharedPreferences.Editor.putString removes the entry, so
            // putString(context, key, null) deletes it.
            editor.putString(hashedKey, encryptedValue).apply();
        }

    }

    /**
     * Produces the hashed preference name; getIntList and putInt use it, the other methods make
     * the same encryptSHA256 call inline.
     */
    public static final String hashKey(Context context, String key) {
        String hashedKey = EncryptionHelper.getInstance().encryptSHA256(key);
        Intrinsics.checkExpressionValueIsNotNull(hashedKey, "EncryptionHelper.getInst…ntext).encryptSHA256(key)");
        return hashedKey;
    }

    public static final void putInt(Context context, String key, int newValue) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        // Stored as a plain int under the hashed name, readable through getInt; apply makes the
        // write asynchronous on disk.
        getPreferences(context).edit().putInt(hashKey(context, key), newValue).apply();
    }
}
