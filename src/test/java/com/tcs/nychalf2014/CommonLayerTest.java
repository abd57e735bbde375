/*
 * Checks the shared layers that every screen relies on, each against the Robolectric application
 * context. The tests cover the PreferenceStore encrypted round trip and the helper's fresh IV per
 * call next to the key manager's stored IV. They also cover the cached-version rule in
 * PrefValuesKt, which OkHttp interceptors RetrofitClient attaches for plain and pinned hosts, and
 * the base URLs AppConfig resolves at start-up.
 */
package com.tcs.nychalf2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.analytics.PreferenceStore;
import app.crypto.EncryptionHelper;
import app.crypto.KeyStoreManager;
import app.network.interceptor.AuthHeaderInterceptor;
import app.network.interceptor.ContentTypeInterceptor;
import app.network.interceptor.RetrofitClient;
import app.settings2.AppConfig;
import app.settings2.PrefValuesKt;
import app.settings2.SharedPrefsKt;
import okhttp3.OkHttpClient;

/** The rules every screen stands on: encrypted preferences, cache versions, pinning, base URLs. */
@RunWith(AppTestRunner.class)
public class CommonLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferenceIsStoredEncryptedAndReadBack() {
        PreferenceStore.putString(context, "join_urlNew", "http://localhost:8089/join");
        assertEquals("http://localhost:8089/join", PreferenceStore.getDecryptedString(context, "join_urlNew"));
        // Every stored value is scanned, not just this key, so no entry in the file may contain
        // the plain URL text.
        for (Object stored : PreferenceStore.getPreferences(context).getAll().values()) {
            assertFalse(String.valueOf(stored).contains("localhost"));
        }
    }

    @Test
    public void eachEncryptionHasItsOwnIvAndValuesWrittenUnderTheStoredIvStillRead() throws Exception {
        EncryptionHelper helper = EncryptionHelper.getInstance();
        // Two encryptions of the same plaintext must differ, which holds only if each call uses a
        // fresh IV. Both must still decrypt back to the input.
        String first = helper.encrypt("same", context), second = helper.encrypt("same", context);
        assertNotEquals(first, second);
        assertEquals("same", helper.decrypt(first, context));
        assertEquals("same", helper.decrypt(second, context));

        KeyStoreManager keys = KeyStoreManager.getInstance(context);
        // Builds a ciphertext by hand with the stored key, the stored IV and a 128-bit tag, with
        // no IV prefix. decrypt is expected to accept it, so values written that way still read.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keys.getSecretKey(context), new GCMParameterSpec(128, keys.getIv(context)));
        assertEquals("old", helper.decrypt(Base64.encodeToString(cipher.doFinal("old".getBytes()), Base64.DEFAULT), context));
    }

    @Test
    public void storedVersionIsCurrentOnlyAfterMigration() {
        // Writes version 3 under the new-suffix key only. Until migrateOldValue runs,
        // hasNewerValue reports false for that key.
        SharedPrefsKt.putStoredValue(context, PrefValuesKt.withNewSuffix("donate_en"), "3");
        assertFalse("a version never fetched is not current", PrefValuesKt.hasNewerValue(context, "donate_en"));
        PrefValuesKt.migrateOldValue(context, "donate_en");
        assertTrue(PrefValuesKt.hasNewerValue(context, "donate_en"));
        // After migration, raising the new-suffix value to 4 makes the stored version stale again,
        // so hasNewerValue returns false.
        SharedPrefsKt.putStoredValue(context, PrefValuesKt.withNewSuffix("donate_en"), "4");
        assertFalse("a newer server version is fetched again", PrefValuesKt.hasNewerValue(context, "donate_en"));
    }

    @Test
    public void certificatesArePinnedOnlyForHttpsHosts() {
        // the pinned branch is the one that adds the auth header
        OkHttpClient plain = (OkHttpClient) RetrofitClient.buildRetrofit(AppConfig.BASE_URL_CMS).callFactory();
        // The CMS base URL here is plain http, so buildRetrofit takes the unpinned branch, whose
        // client carries ContentTypeInterceptor.
        assertTrue(plain.interceptors().contains(ContentTypeInterceptor.INSTANCE));

        // The static host is swapped for this check and restored in finally, so later tests that
        // read AppConfig in the same class loader see the original value.
        String before = AppConfig.nonTrackingBaseSsl;
        AppConfig.nonTrackingBaseSsl = AppConfig.getHost("https://race.example.org/");
        try {
            // This URL's host equals nonTrackingBaseSsl, so buildRetrofit takes the pinned branch,
            // and that client carries AuthHeaderInterceptor.
            OkHttpClient pinned = (OkHttpClient) RetrofitClient.buildRetrofit("https://race.example.org/api/").callFactory();
            assertTrue(pinned.interceptors().contains(AuthHeaderInterceptor.INSTANCE));
        } finally {
            AppConfig.nonTrackingBaseSsl = before;
        }
    }

    @Test
    public void startUpGivesEachReaderItsUrl() {
        // Every reader resolves from one local backend root, and the SSL host starts empty, which
        // is why the pinning test has to set and restore it.
        String base = "http://localhost:8089/";
        assertEquals(base + "SocialSupport/webresources/generic/", AppConfig.BASE_URL_SOCIAL);
        assertEquals(base + "MarathonProductRoute/webresources/generic/", AppConfig.BASE_URL_CMS);
        assertEquals(base + "MarathonProduct_MW/webresources/common/", AppConfig.getCommonBaseUrl());
        assertEquals(base + "MarathonProduct_MW/webresources/generic/", AppConfig.BASE_URL_TRACKING_GENERIC);
        assertEquals(base + "MarathonProduct_MW/webresources/generic/", AppConfig.BASE_URL_RUNNER_WALL);
        assertEquals(base + "QuestionAnswer/webresources/generic/", AppConfig.BASE_URL_POLL);
        assertEquals(base + "MarathonProduct_MW/webresources/common/", AppConfig.BASE_URL_MASTERDATA);
        assertEquals(base + "MarathonProduct_MW/webresources/NYC_Chicago/", AppConfig.BASE_URL_FUN_FACT);
        assertEquals(base + "pushserver/", AppConfig.PUSH_BASE_URL);
        assertEquals(base + "cheercards/", AppConfig.getTellaTraBaseUrl());
        assertEquals("2020-06-12 05:30:00 GMT+5:30", AppConfig.RACE_TIME_OFFLINE);
        assertEquals("", AppConfig.getNonTrackingBaseSsl());
        assertEquals("nychalf", AppConfig.getMarathonName());
    }
}
