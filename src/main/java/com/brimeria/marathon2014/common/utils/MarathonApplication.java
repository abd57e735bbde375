/*
 * Sets up process-wide state when the app starts. attachBaseContext runs first: it installs
 * MultiDex, seeds AppConfig with English language settings and wraps the base context with the app
 * locale. onCreate then sets up the keystore, the default font, AppConfig, Firebase, a default
 * HTTPS socket factory and text-to-speech. initAppSettings fills a settings object from string
 * resources and fixed values, stores it in AppConfig.sdk, and derives service URLs and hosts from
 * it. It reads AppConfig.languageSettings, which attachBaseContext sets, so it depends on that
 * call order.
 */
package com.brimeria.marathon2014.common.utils;

import app.analytics.LocaleContextWrapper;
import app.marathon.core.common.utils.SslSocketFactory;
import app.marathon.settings.LibraryState;
import app.marathon.settings.MarathonProductLibrarySettings;
import app.settings2.AppConfig;
import app.crypto.KeyStoreManager;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.speech.tts.TextToSpeech;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tcs.nychalf2014.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import io.github.inflationx.viewpump.ViewPump;

import kotlin.jvm.internal.Intrinsics;

/**
 * NYCHalf App: Application Class.
 */
public final class MarathonApplication extends Application {
  /**
   * Static and shared across the app; it stays null until onCreate reaches it, and stays null if
   * an earlier step in onCreate throws.
   */
  public static FirebaseAnalytics firebaseAnalytics;
  /**
   * Assigned in onCreate and read back by the engine's init listener.
   */
  public TextToSpeech textToSpeech;

  /**
   * Initialize App configurations
   */
  public final void initAppSettings() {
    final MarathonProductLibrarySettings settings =
        new MarathonProductLibrarySettings(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            255
        );


    // getString reads string resources, so this method needs an attached context, which is why it
    // is called from onCreate.
    settings.baseUrlNonTracking = getString(R.string.BASE_URL_NON_TRACKING);
    settings.baseUrlTracking = getString(R.string.BASE_URL_TRACKING);
    settings.baseUrlTellaTra = getString(R.string.BASE_URL_CHEER_CARDS);
    settings.pushBaseUrl = getString(R.string.PUSH_BASE_URL);
    settings.raceTime = "2020-06-12 05:30:00 GMT+5:30";
    settings.marathonName = "nychalf";
    settings.pushBaseUrl = getString(R.string.PUSH_BASE_URL);
    settings.projectId = "YOUR_PROJECT_NUMBER";
    settings.isRunnerSpectatorPopUpAvailable = true;

    // The reads below go back through AppConfig.sdk, so the settings must be stored before them.
    AppConfig.sdk = settings;


    final String nonTrackingUrl = settings.baseUrlNonTracking;
    final String trackingUrl = settings.baseUrlTracking;
    final String tellaTraUrl = settings.baseUrlTellaTra;

    // Each service URL is a base plus a fixed path, so a base B gives B +
    // "SocialSupport/webresources/generic/"; a base without a trailing slash runs straight into
    // the path, and a null base yields the text "null" followed by the path.
    AppConfig.BASE_URL_SOCIAL = nonTrackingUrl + "SocialSupport/webresources/generic/";
    AppConfig.BASE_URL_CMS = nonTrackingUrl + "MarathonProductRoute/webresources/generic/";
    AppConfig.commonBaseUrl = nonTrackingUrl + "MarathonProduct_MW/webresources/common/";
    AppConfig.BASE_URL_TRACKING_GENERIC = trackingUrl + "MarathonProduct_MW/webresources/generic/";
    AppConfig.BASE_URL_RUNNER_WALL = trackingUrl + "MarathonProduct_MW/webresources/generic/";
    AppConfig.BASE_URL_POLL = nonTrackingUrl + "QuestionAnswer/webresources/generic/";
    // computed but not stored
    final String searchModuleUrl = nonTrackingUrl + "SearchModule/webresources/generic/";
    // A null cheer-card URL throws here and ends the method, leaving the URLs above set and the
    // ones below unset.
    if (tellaTraUrl == null)
      Intrinsics.throwNpe();

    AppConfig.tellaTraBaseUrl = tellaTraUrl;
    AppConfig.BASE_URL_MASTERDATA = nonTrackingUrl + "MarathonProduct_MW/webresources/common/";

    // computed but not stored
    final String tellaTraIndexUrl = AppConfig.getTellaTraBaseUrl() + "public/index.html?";

    AppConfig.BASE_URL_FUN_FACT = nonTrackingUrl + "MarathonProduct_MW/webresources/NYC_Chicago/";

    // Each later value is read from AppConfig.sdk again and null-checked, and any null throws and
    // stops the remaining assignments.
    MarathonProductLibrarySettings sdk = AppConfig.sdk;
    if (sdk == null)
      Intrinsics.throwNpe();

    final String pushBaseUrl = sdk.pushBaseUrl;
    if (pushBaseUrl == null)
      Intrinsics.throwNpe();

    AppConfig.PUSH_BASE_URL = pushBaseUrl;
    sdk = AppConfig.sdk;
    if (sdk == null)
      Intrinsics.throwNpe();

    // read and checked but not stored
    final String projectId = sdk.projectId;
    if (projectId == null)
      Intrinsics.throwNpe();

    // Host values for each base URL are stored alongside the full URLs.
    AppConfig.nonTrackingBaseSsl = AppConfig.getHost(nonTrackingUrl);
    AppConfig.trackingBaseSsl = AppConfig.getHost(trackingUrl);
    AppConfig.inspiredBoothSsl = AppConfig.getHost(tellaTraUrl);
    // PUSH_BASE_URL was assigned a checked non-null value just above, so this check passes in this
    // flow.
    final String pushUrl = AppConfig.PUSH_BASE_URL;
    if (pushUrl == null)
      Intrinsics.throwUninitializedPropertyAccessException("PUSH_BASE_URL");

    AppConfig.pushSsl = AppConfig.getHost(pushUrl);
    sdk = AppConfig.sdk;
    if (sdk == null)
      Intrinsics.throwNpe();

    final String raceTime = sdk.raceTime;
    if (raceTime == null)
      Intrinsics.throwNpe();

        AppConfig.RACE_TIME_OFFLINE = raceTime;
    sdk = AppConfig.sdk;
    if (sdk == null)
      Intrinsics.throwNpe();

    final String marathonName = sdk.marathonName;
    if (marathonName == null)
      Intrinsics.throwNpe();

    AppConfig.marathonName = marathonName;
    sdk = AppConfig.sdk;
    if (sdk == null)
      Intrinsics.throwNpe();

    // A primitive boolean, so it needs no null check.
    AppConfig.isRunnerSpectatorPopUpAvailable = sdk.isRunnerSpectatorPopUpAvailable;
    // attachBaseContext sets this before onCreate runs, so it is present in the normal start
    // order.
    final LibraryState languageSettings = AppConfig.languageSettings;
    if (languageSettings == null)
      Intrinsics.throwNpe();

    // Copies the enabled flag before resetLanguage is called.
    AppConfig.languageChanged = languageSettings.enabled;
    AppConfig.resetLanguage();
  }

  /**
   * Installs MultiDex, sets English as the default language and wraps the base context with the app locale.
   */
  @Override
  public void attachBaseContext(final Context base) {
    Intrinsics.checkParameterIsNotNull(base,
        "base"
    );
    // MultiDex is installed before any other work, so classes outside the main dex file can load
    // during the steps that follow.
    MultiDex.install(base);

    // These language settings are in place before applyLocale wraps the context, and
    // initAppSettings reads them later.
    final LibraryState languageSettings = new LibraryState(null);
    languageSettings.enabled = false;
    languageSettings.defaultLanguageValue = "en";
    AppConfig.languageSettings = languageSettings;
    AppConfig.languageChanged = false;
    AppConfig.resetLanguage();

    // The locale-wrapped context, not the raw base, becomes the application's base context.
    super.attachBaseContext(LocaleContextWrapper.applyLocale(base));
  }

  /**
   * Call super {@link MarathonApplication#onConfigurationChanged(Configuration)}
   */
  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    Intrinsics.checkParameterIsNotNull(newConfig, "newConfig");
    super.onConfigurationChanged(newConfig);
    LocaleContextWrapper.applyLocale(this);
    Locale locale = newConfig.locale;
    Intrinsics.checkExpressionValueIsNotNull(locale,
        "newConfig.locale");
    locale.getLanguage();
  }

  /**
   * 1. Initialize KeyStoreManager
   * 2. Set up the default font through ViewPump
   * 3. call {@link MarathonApplication#initAppSettings()}
   * 4. Initialise Firebase Analytics
   * 5. Set the default SSL socket factory
   * 6. Init TTS
   */
  @Override
  public void onCreate() {
    super.onCreate();
    // A failure at any step skips every step after it; for example, if initAppSettings throws,
    // Firebase, the socket factory and text-to-speech are never set up.
    try {
      KeyStoreManager.getInstance(this);
      final ArrayList list = new ArrayList();

      // The regular font from resources becomes the default, and the fontPath attribute lets a
      // view name its own font instead.
      final CalligraphyInterceptor interceptor = new CalligraphyInterceptor(
              new CalligraphyConfig.Builder().setDefaultFontPath(getResources().getString(R.string.font_regular)).setFontAttrId(R.attr.fontPath).build()
      );

      list.add(interceptor);

      // Registers the font interceptor globally, so views inflated after this point get the font.
      ViewPump.init(ViewPump.builder().addInterceptor(interceptor).build());

      getApplicationContext();
      initAppSettings();
      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      // Every HttpsURLConnection created after this uses this factory unless one sets its own.
      HttpsURLConnection.setDefaultSSLSocketFactory(new SslSocketFactory());

      // The engine initialises asynchronously, so the listener reads the field rather than a local
      // variable.
      this.textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
        @Override
        public final void onInit(final int status) {
          TextToSpeech textToSpeech;
          // On any other status the language is left unset.
          if (status == TextToSpeech.SUCCESS) {
            textToSpeech = MarathonApplication.this.textToSpeech;
            if (textToSpeech != null) {
              // Uses the device default locale as it stands when initialisation finishes.
              textToSpeech.setLanguage(Locale.getDefault());
            }
          }
        }
      });
    } catch (final Exception e) {
      // The exception is printed and not rethrown, so the app keeps starting with whatever was set
      // up before the failure.
      e.printStackTrace();
    }
  }
}
