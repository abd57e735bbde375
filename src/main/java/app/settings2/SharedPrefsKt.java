/*
 * Reads and writes entries in the app's package-named preferences file, always under the SHA-256
 * hex of the caller's key. Values are encrypted with EncryptionHelper and decrypted on read. The
 * exception is the entry named by AppConfig.languageKey: its value is stored as a one-way hash and
 * recognised on read by comparing it with hashes of the ResStrings.en and ResStrings.sl strings.
 * Keys are hashed exactly as passed, so writes and reads must spell a key the same way, case
 * included.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.marathon.settings.ResStrings;
import app.crypto.EncryptionHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SharedPrefsKt {

    /**
     * This is the same file in which KeyStoreManager keeps its IV entry.
     */
    @NotNull
    public static final SharedPreferences getPreferences(@NotNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        return preferences;
    }

    @Nullable
    public static final String getStoredValue(@NotNull Context context, @Nullable String key) {
        SharedPreferences preferences = getPreferences(context);
        // Returned when the entry is absent or decrypt gives null, so a missing value parses as 0
        // in PrefValuesKt.
        String data = "0";
        if (preferences.contains(hashKey(context, key))) {
            // Entries written by putStoredBoolean hold booleans, and getString throws
            // ClassCastException on them, so those keys must not be read here.
            String encodedData = preferences.getString(hashKey(context, key), null);
            Intrinsics.checkNotNullExpressionValue(encodedData, "data");
            String decodedData = EncryptionHelper.getInstance().decrypt(encodedData, context);
            data = decodedData != null ? decodedData : data;
        }
        return data;
    }

    // The language value is stored as a SHA-256 hash; other values are encrypted
    @Nullable
    public static final String getLanguageString(@Nullable Context context, @Nullable String key) {
        String str = null;
        // The test ignores case, but the hash lookup uses the key as passed, so a key with
        // different casing finds a different entry or none.
        if (StringsKt.equals(key, AppConfig.languageKey, true)) {
            if (context != null && StringsKt.equals(key, AppConfig.languageKey, true)) {
                SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                String hashKey = EncryptionHelper.getInstance().encryptSHA256(key);
                Intrinsics.checkNotNullExpressionValue(hashKey, "EncryptionHelper.getInst\u2026ntext).encryptSHA256(key)");
                if (preferences.contains(hashKey)) {
                    String storedKey = EncryptionHelper.getInstance().encryptSHA256(key);
                    Intrinsics.checkNotNullExpressionValue(storedKey, "EncryptionHelper.getInst\u2026ntext).encryptSHA256(key)");
                    String encodedData = preferences.getString(storedKey, null);
                    if (encodedData != null) {
                        int languageValue;
                        // The stored hash is compared with the hash of each resource string as it
                        // currently resolves; if that text differs from what was written, neither
                        // matches and null is returned.
                        if (Intrinsics.areEqual(encodedData, EncryptionHelper
                                .getInstance()
                                .encryptSHA256(context.getString(ResStrings.en)))) {
                            languageValue = ResStrings.en;
                        } else {
                            if (!Intrinsics.areEqual(encodedData, EncryptionHelper
                                    .getInstance()
                                    .encryptSHA256(context.getString(ResStrings.sl)))) {
                                return str;
                            }
                            languageValue = ResStrings.sl;
                        }

                        return context.getString(languageValue);
                    }

                    return null;
                }

                return null;
            }
        } else if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
            String hashKey = EncryptionHelper.getInstance().encryptSHA256(key);
            Intrinsics.checkNotNullExpressionValue(hashKey, "EncryptionHelper.getInst\u2026ntext).encryptSHA256(key)");
            if (preferences.contains(hashKey)) {
                String storedKey = EncryptionHelper.getInstance().encryptSHA256(key);
                Intrinsics.checkNotNullExpressionValue(storedKey, "EncryptionHelper.getInst\u2026ntext).encryptSHA256(key)");
                String data = preferences.getString(storedKey, null);
                Intrinsics.checkNotNullExpressionValue(data, "data");
                return EncryptionHelper.getInstance().decrypt(data, context);
            }

            return null;
        }
        return str;
    }

    /**
     * Does nothing when context is null.
     */
    public static final void putStoredValue(@Nullable Context context, @Nullable String key, @Nullable String value) {
        if (context != null) {
            // The language value is hashed, not encrypted, so it cannot be read back as text;
            // getLanguageString can only recognise the two resource strings.
            if (StringsKt.equals(key, AppConfig.languageKey, true)) {
                if (StringsKt.equals(key, AppConfig.languageKey, true)) {
                    SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                    String encodedData = EncryptionHelper.getInstance().encryptSHA256(value);
                    SharedPreferences.Editor editor = preferences.edit();
                    String hashKey = EncryptionHelper.getInstance().encryptSHA256(key);
                    Intrinsics.checkNotNullExpressionValue(hashKey, "EncryptionHelper.getInst\u2026ntext).encryptSHA256(key)");
                    editor
                            .putString(hashKey, encodedData)
                            .apply();
                }
            } else {
                SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                // A null value, or an encrypt call that fails and returns null, reaches putString
                // as null, which removes the entry instead of storing one.
                String encodedData = null;
                if (value != null) {
                    encodedData = EncryptionHelper.getInstance().encrypt(value, context);
                }
                SharedPreferences.Editor editor = preferences.edit();
                String hashKey = EncryptionHelper.getInstance().encryptSHA256(key);
                Intrinsics.checkNotNullExpressionValue(hashKey, "EncryptionHelper.getInst\u2026ntext).encryptSHA256(key)");
                editor.putString(hashKey, encodedData).apply();
            }
        }
    }

    // Preference keys are stored as SHA-256 hashes
    public static final String hashKey(@Nullable Context context, String keyValue) {
        String key = EncryptionHelper.getInstance().encryptSHA256(keyValue);
        Intrinsics.checkNotNullExpressionValue(key, "EncryptionHelper.getInst\u2026ntext).encryptSHA256(key)");
        return key;
    }

    /**
     * Stored as a plain boolean without encryption under the hashed key; read it with getBoolean
     * on hashKey, not through getStoredValue.
     */
    public static final void putStoredBoolean(@NotNull Context context, @Nullable String key, boolean value) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putBoolean(hashKey(context, key), value).apply();
    }

}
