/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding. One caller key string, left-padded with
 * '0' to 16 characters, serves as both the key bytes and the IV. encrypt turns the cipher bytes
 * into text with Encoder, and decrypt reads that text back with Decoder, so both calls need the
 * same key string. deriveSecretKey builds a separate KeyGenerator key from a seed string.
 */
package app.util2;

import android.text.TextUtils;

import codec.Decoder;
import codec.Encoder;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * Returns null when anything in the try fails: a null key, key bytes that are not a valid AES
     * key or 16-byte IV, undecodable text, or a padding error from a wrong key.
     */
    public static final String decrypt(String ciphertext, String key) {
        deriveSecretKey(key);
        try {
            // Left-pads short keys, so "abc" becomes thirteen '0' characters plus "abc"; keys of
            // 16 or more characters are used unchanged.
            if (key.length() < 16) {
                int num = 16 - key.length();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < num; i++) {
                    sb.append("0");
                }
                key = sb.toString() + key;
            }

            IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, zeroIv);
            byte[] decode = new Decoder().decode(ciphertext);
            byte[] plaintext = cipher.doFinal(decode);
            return new String(plaintext);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes the seed from the argument, then the AES_SYS_KEY environment variable, then the system
     * property of that name; a null or blank result falls back to a built-in string.
     */
    public static Key deriveSecretKey(String aesSysKey) {
        String seed = aesSysKey != null ? aesSysKey : System.getenv("AES_SYS_KEY");
        if (seed == null) {
            seed = System.getProperty("AES_SYS_KEY");
        }
        if (seed == null || seed.trim().length() == 0) {
            seed = "abcd1234!@#$";
        }
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(seed.getBytes());
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(secureRandom);
            return keyGenerator.generateKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encrypt(String str, String key) {
        // 明文为空时返回空串
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // Unlike in decrypt, padding runs outside the try, so a null key throws here instead of
        // returning a value.
        if (key.length() < 16) {
            int key_len = 16 - key.length();
            StringBuffer res = new StringBuffer();
            for (int i = 0; i < key_len; i++) {
                res.append("0");
            }
            key = res.toString() + key;
        }

        try {
            IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, zeroIv);
            // A cipher failure prints the stack trace and returns the same empty string as empty
            // input.
            byte[] encrypted = cipher.doFinal(str.getBytes());
            return new Encoder().encode(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

    }
}
