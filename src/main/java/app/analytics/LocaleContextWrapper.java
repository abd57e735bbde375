/*
 * Builds a Context whose resources use the app's chosen language. It reads the stored language
 * code and maps codes to AppConfig's language values. It then saves the matching code back, sets
 * the JVM default Locale and returns a configuration context carrying it. Callers must use the
 * returned Context, since the one passed in keeps its old configuration.
 */
package app.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.settings2.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LocaleContextWrapper {
    public static final Context applyLocale(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String language = PreferenceStore.getDecryptedString(context, AppConfig.languageKey);
        // useDefault becomes true when nothing is stored or the stored string is only characters
        // <= ' '.
        boolean useDefault = false;
        if (language != null) {
            if (!Intrinsics.areEqual(language.toString(), "")) {
                CharSequence sequence = language.toString();
                // trim characters <= ' ' from both ends
                int end = sequence.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean isWhitespace = sequence.charAt(!startFound ? start : end) <= ' ';
                    if (!startFound) {
                        if (!isWhitespace) {
                            startFound = true;
                            continue;
                        }
                        start++;
                        continue;
                    }
                    if (!isWhitespace) {
                        break;
                    }
                    end--;
                }
                // The trimmed copy is only tested, not kept: " en " trims to "en" and keeps
                // useDefault false, while "  " ends with start past end and an empty result.
                if (sequence.subSequence(start, end + 1).toString().length() == 0) {
                    useDefault = true;
                }
            }
        } else {
            useDefault = true;
        }

        if (useDefault) {
            // With no saved language, AppConfig.languageChanged picks the fallback: true gives the
            // primary value, false the secondary.
            if (AppConfig.languageChanged) {
                language = AppConfig.getPrimaryLanguageValue();
            } else {
                language = AppConfig.getSecondaryLanguageValue();
            }
        } else if (StringsKt.equals(language, AppConfig.primaryLanguageCode, true)) {
            language = AppConfig.getPrimaryLanguageValue();
        } else if (StringsKt.equals(language, AppConfig.secondaryLanguageCode, true)) {
            language = AppConfig.getSecondaryLanguageValue();
        }

        String languageCode = null;
        if (language == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The reverse mapping finds the code for the chosen value; a value matching neither leaves
        // languageCode null and nothing is saved.
        if (StringsKt.equals(language, AppConfig.getPrimaryLanguageValue(), true)) {
            languageCode = AppConfig.primaryLanguageCode;
        } else if (StringsKt.equals(language, AppConfig.getSecondaryLanguageValue(), true)) {
            languageCode = AppConfig.secondaryLanguageCode;
        }

        if (languageCode != null) {
            // Saving here persists a fallback choice, e.g. nothing stored and languageChanged
            // false stores secondaryLanguageCode for the next call.
            PreferenceStore.putString(context, AppConfig.languageKey, languageCode);
        }

        Locale locale = new Locale(language);
        // Locale.setDefault changes the default for the whole process, not just this context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "res");
        Configuration configuration = resources.getConfiguration();
        Configuration config = new Configuration(configuration);
        config.setLocale(locale);
        Context localizedContext = context.createConfigurationContext(config);
        Intrinsics.checkExpressionValueIsNotNull(localizedContext, "context.createConfigurationContext(config)");
        return localizedContext;
    }
}
