/*
 * Keeps process-wide configuration in mutable static fields that other code assigns and then reads
 * from anywhere. Getters for the late-set fields return the value, or throw Kotlin's
 * UninitializedPropertyAccessException while it is still null, so each field must be assigned
 * before its first read. getHost reduces a URL to its host, for https only. resetLanguage restores
 * the language fields from fixed defaults and from languageSettings.
 */
package app.settings2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.marathon.settings.LibraryState;
import app.marathon.settings.MarathonProductLibrarySettings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Class for obtaining global configuration values.
 */
public class AppConfig {

    /**
     * A mutable copy of five marathon identifiers; entries can be added or removed at runtime.
     */
    @NotNull
    public static final ArrayList<String> supportedMarathons = new ArrayList<>(
            kotlin.collections.ArraysKt.asList(
                    new String[]{"chicago", "nycfull", "nychalf", "mumbai", "chile"}
            )
    );


    public static String BASE_URL_POLL;
    public static String diagnosticsEnabled;
    public static String BASE_URL_RUNNER_WALL;
    public static String BASE_URL_CMS;
    public static String BASE_URL_TRACKING_GENERIC;
    public static String BASE_URL_SOCIAL;
    public static String BASE_URL_FUN_FACT;
    public static String PUSH_BASE_URL;
    /**
     * Name of the preference entry that SharedPrefsKt stores as a SHA-256 hash instead of as an
     * encrypted value.
     */
    @NotNull
    public static String languageKey = "app_language_key";
    /**
     * These two code defaults are the same values that resetLanguage writes back.
     */
    @NotNull
    public static String primaryLanguageCode = "en";
    @NotNull
    public static String secondaryLanguageCode = "sl";
    public static String BASE_URL_MASTERDATA;
    public static boolean languageChanged;
    public static boolean isRunnerSpectatorPopUpAvailable;
    public static String RACE_TIME_OFFLINE;
    public static String marathonName;
    public static String commonBaseUrl;
    public static String tellaTraBaseUrl;
    public static String nonTrackingBaseSsl;
    public static String trackingBaseSsl;
    public static String pushSsl;
    public static String pushKey;
    public static String analyticsSsl;
    public static String inspiredBoothSsl;

    public static String primaryLanguageValue;
    public static String secondaryLanguageValue;
    /**
     * Must be assigned before resetLanguage runs, or that method throws NullPointerException.
     */
    public static LibraryState languageSettings;


    public static MarathonProductLibrarySettings sdk;

    // Returns the host of an https URL, otherwise an empty string
    public static final String getHost(String url) {
        String host = "";

        if (url != null) {
            try {
                URL urlObj = new URL(url);
                // The scheme comparison ignores case, so HTTPS passes as well; http, other
                // schemes, null and malformed input all give an empty string, and any port or path
                // is dropped.
                if (StringsKt.equals(urlObj.getProtocol(), "https", true)) {
                    host = urlObj.getHost();
                } else {
                    host = "";
                }
                Intrinsics.checkNotNullExpressionValue(host, "if (url.protocol.equals(\u2026 \"\"\n                    }");
            } catch (MalformedURLException unused) {
            }
        }

        return host;
    }

    /**
     * The exception message names BASE_URL_CHEER_CARDS, not this field, so that name in a crash
     * log points to this getter.
     */
    public static final String getTellaTraBaseUrl() {
        String value = tellaTraBaseUrl;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("BASE_URL_CHEER_CARDS");
        }
        return value;
    }

    public static final String getCommonBaseUrl() {
        String value = commonBaseUrl;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("BASE_URL_COMMON");
        }
        return value;
    }

    public static final String getInspiredBoothSsl() {
        String value = inspiredBoothSsl;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("INSPIRED_BOOTH_SSL");
        }
        return value;
    }

    /**
     * As in every getter here, the property name in the exception is a fixed string and not
     * derived from the field it guards.
     */
    public static final String getMarathonName() {
        String value = marathonName;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("MARATHON_NAME");
        }
        return value;
    }

    public static final String getNonTrackingBaseSsl() {
        String value = nonTrackingBaseSsl;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("NON_TRACKING_BASE_SSL");
        }
        return value;
    }

    public static final String getPrimaryLanguageValue() {
        String value = primaryLanguageValue;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("PRIMARY_LANGUAGE_VALUE");
        }
        return value;
    }

    public static final String getPushSsl() {
        String value = pushSsl;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("PUSH_SSL");
        }
        return value;
    }

    public static final String getSecondaryLanguageValue() {
        String value = secondaryLanguageValue;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("SECONDARY_LANGUAGE_VALUE");
        }
        return value;
    }

    public static final String getTrackingBaseSsl() {
        String value = trackingBaseSsl;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("TRACKING_BASE_SSL");
        }
        return value;
    }

    /**
     * Codes and primaryLanguageValue are written before languageSettings is checked, so a null
     * languageSettings throws after a partial reset. With settings enabled and
     * defaultLanguageValue "sl", secondaryLanguageValue becomes "sl"; with settings disabled, both
     * language values end as "en".
     */
    public static final void resetLanguage() {
        primaryLanguageCode = "en";
        secondaryLanguageCode = "sl";
        primaryLanguageValue = "en";
        LibraryState libSetting = languageSettings;
        if (libSetting == null) {
            Intrinsics.throwNpe();
        }

        String defaultLanguageValue = "en";
        if (libSetting.enabled) {
            defaultLanguageValue = libSetting.defaultLanguageValue;
            // An enabled setting with no default value throws here instead of falling back to
            // "en".
            if (defaultLanguageValue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultLanguageValue");
            }
        }

        secondaryLanguageValue = defaultLanguageValue;
    }

}
