/*
 * Sets up, on first use, the keystore key and the fallback IV that EncryptionHelper relies on, and
 * hands both out afterwards. getInstance runs the setup once per process. getSecretKey reopens the
 * keystore on each lookup. getIv reads the IV back from the package-named preferences file that
 * SharedPrefsKt also writes to.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;

/**
 * Creates the AES/GCM key "TOKEN_KEY" in AndroidKeyStore and a stored IV the first time it is
 * needed. The key serves every encrypt and decrypt call; the stored IV only decrypts values
 * written before each value carried its own IV.
 */
public class KeyStoreManager {

    public static KeyStoreManager instance;

    /**
     * Opened in the constructor and replaced again on every loadSecretKey call.
     */
    public KeyStore keyStore;

    public KeyStoreManager(Context context) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded, here with a null parameter, before its aliases or keys
        // can be read.
        keyStore.load(null);

        // A key is generated only when the alias is missing; replacing an existing key would make
        // values already encrypted under it unreadable.
        if (!keyStore.containsAlias("TOKEN_KEY")) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Randomized encryption is turned off so that Cipher.init accepts a caller-supplied IV
            // in encrypt mode, as EncryptionHelper.encrypt passes its own random IV.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("TOKEN_KEY", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false).build();

            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        }

        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // The entry name is the SHA-256 hex of "ENCRYPTED_IV", the same key form that
        // SharedPrefsKt uses.
        String encryptedIv = preferences.getString(EncryptionHelper.getInstance().encryptSHA256("ENCRYPTED_IV"), null);

        // The IV is created once and stored Base64-encoded under a hashed key
        if (encryptedIv == null) {
            final byte[] iv = new byte[12];
            String ivString = null;

            try {
                SecureRandom random = new SecureRandom();
                random.nextBytes(iv);

                byte[] ivBytes = Base64.encode(iv, Base64.DEFAULT);
                ivString = new String(ivBytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If generating or encoding failed, ivString is null, and putString with null removes
            // the entry, so it stays absent and getIv returns its default.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(EncryptionHelper.getInstance().encryptSHA256("ENCRYPTED_IV"), ivString);
            editor.apply();
        }
    }

    /**
     * Returns null when construction throws; instance then stays null, so the next call tries the
     * setup again.
     */
    public static KeyStoreManager getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new KeyStoreManager(context);
            } catch (NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
                e.getMessage();
                e.getLocalizedMessage();
            }
        }

        return instance;
    }

    public final Key loadSecretKey() throws NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException, UnrecoverableKeyException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key is requested with a null password; the result is null if no key has this alias.
        return keyStore.getKey("TOKEN_KEY", null);
    }

    public byte[] getIv(Context context) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        String encryptedIv = preferences.getString(EncryptionHelper.getInstance().encryptSHA256("ENCRYPTED_IV"), null);

        // Returned unchanged when no IV entry is stored, so that decrypt's fallback still gets 12
        // bytes.
        byte[] decodedIv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        if (encryptedIv != null) {
            decodedIv = Base64.decode(encryptedIv.getBytes(), Base64.DEFAULT);
        }

        return decodedIv;
    }

    /**
     * Returns null when the keystore cannot be loaded or read; NoSuchAlgorithmException goes to
     * the caller.
     */
    public Key getSecretKey(Context context) throws NoSuchAlgorithmException {
        try {
            return loadSecretKey();
        } catch (KeyStoreException | CertificateException | IOException | UnrecoverableKeyException e) {
            e.getMessage();
            e.getLocalizedMessage();
        }
        return null;
    }

}
