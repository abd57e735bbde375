/*
 * Returns the saved language code from PreferenceStore.getDecryptedString, falling back to
 * AppConfig.primaryLanguageCode when the context is null or AppUtilsKt.isNotEmpty rejects the
 * stored value.
 */
package app.analytics;

import android.content.Context;

import app.settings2.AppConfig;

public final class LanguageSettings {
    public static final String getSavedLanguage(Context context) {
        String language;
        if (context != null) {
            language = PreferenceStore.getDecryptedString(context, AppConfig.languageKey);
        } else {
            language = null;
        }

        if (AppUtilsKt.isNotEmpty(language) == false) {
            language = AppConfig.primaryLanguageCode;
        }
        return language;
    }
}
