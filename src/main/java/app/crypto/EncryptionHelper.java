/*
 * Encrypts strings with AES-GCM under the keystore key that KeyStoreManager provides, decrypts
 * them again, and reduces strings to lowercase hex SHA-256 digests. encrypt and decrypt both fetch
 * the key through KeyStoreManager.getInstance, so the first call of either creates the key and the
 * stored IV. encryptSHA256 needs no key; it also supplies the hashed names of preference entries.
 * encrypt and decrypt report any failure as null instead of throwing.
 */
package app.crypto;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public class EncryptionHelper {

    public static EncryptionHelper instance;

    /**
     * Created on the first call and then kept in the public static field for the rest of the
     * process.
     */
    public static EncryptionHelper getInstance() {
        if (instance == null) {
            instance = new EncryptionHelper();
        }

        return instance;
    }

    /**
     * Returns Base64 text with line breaks (Base64.DEFAULT) of a fresh random 12-byte IV followed
     * by the ciphertext plus its 128-bit tag, or null if any step throws.
     */
    public String encrypt(String source, Context context) {
        String encryptedText = null;

        try {
            KeyStoreManager keyStoreManager = KeyStoreManager.getInstance(context);
            // A fresh IV per call makes two encryptions of the same text differ; decrypt reads it
            // back from the first 12 bytes.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyStoreManager.getSecretKey(context), new GCMParameterSpec(128, iv));
            byte[] encryption = cipher.doFinal(source.getBytes());
            // For a 5-byte source this buffer holds 12 IV bytes, 5 cipher bytes and 16 tag bytes,
            // 33 in all, which Base64 turns into 44 characters plus the trailing line break.
            byte[] ivAndEncryption = new byte[iv.length + encryption.length];
            System.arraycopy(iv, 0, ivAndEncryption, 0, iv.length);
            System.arraycopy(encryption, 0, ivAndEncryption, iv.length, encryption.length);
            encryptedText = Base64.encodeToString(ivAndEncryption, Base64.DEFAULT);
        } catch (Exception e) {
            e.getMessage();
            e.getLocalizedMessage();
        }

        return encryptedText;
    }

    /**
     * Returns 64 lowercase hex characters for the 32 digest bytes, or an empty string when SHA-256
     * cannot be obtained; source must not be null.
     */
    public String encryptSHA256(String source) {
        String hash = "";

        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
        }

        if (sha256 != null) {
            try {
                sha256.update(source.getBytes("ASCII"));
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
                e.getLocalizedMessage();
            }

            byte[] digest = sha256.digest();

            // Lowercase hex, high nibble first
            StringBuilder hexString = new StringBuilder();
            for (byte digestByte : digest) {
                for (int i = 0; i < 2; i++) {
                    // The byte is sign-extended to int, but the mask keeps four bits: byte 0xAB
                    // yields 10 and then 11, which the next step maps to 'a' and 'b'.
                    int nibbles = digestByte >>> ((1 - i) * 4) & 0x0f;
                    hexString.append((char) (nibbles > 9 ? nibbles + (0x61 - 10) : nibbles + 0x30));
                }
            }

            hash = hexString.toString();
        }

        return hash;
    }

    /**
     * Returns null for null input and when decoding, tag checking or key loading throws. Values
     * that fail the tag check with their leading IV are tried as values written before, under the
     * stored IV.
     */
    public String decrypt(String encryptedText, Context context) {
        String decryptedDataStr = null;

        if (encryptedText != null) {
            try {
                KeyStoreManager keyStoreManager = KeyStoreManager.getInstance(context);
                Key key = keyStoreManager.getSecretKey(context);
                final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                byte[] decryption = Base64.decode(encryptedText, Base64.DEFAULT);
                byte[] decryptedData;
                try {
                    // A decoded value shorter than 12 bytes makes GCMParameterSpec throw
                    // IllegalArgumentException, which is not a GeneralSecurityException, so the
                    // fallback is skipped and null is returned.
                    cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, decryption, 0, 12));
                    decryptedData = cipher.doFinal(decryption, 12, decryption.length - 12);
                } catch (GeneralSecurityException e) {
                    // The cipher is initialized again with new parameters, and here the whole
                    // decoded value is treated as ciphertext plus tag, with no IV prefix.
                    cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, keyStoreManager.getIv(context)));
                    decryptedData = cipher.doFinal(decryption);
                }
                decryptedDataStr = new String(decryptedData);
            } catch (Exception e) {
                e.getMessage();
                e.getLocalizedMessage();
            }
        }

        return decryptedDataStr;
    }

}
