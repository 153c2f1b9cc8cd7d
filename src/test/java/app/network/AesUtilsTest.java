/*
 * Checks AesUtils against the JDK's own AES/CBC/PKCS5Padding: round trips, empty and invalid
 * input, and byte-exact ciphertext. The reference pads AppConfig2.apiKey to 16 characters, uses it
 * as both key and IV, and Base64-encodes the result in 76-character MIME lines.
 */
package app.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.AppConfig2;
import app.util2.AesUtils;

@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {
    private static final String KEY = AppConfig2.apiKey;

    @Test
    public void roundTripsShortLongAndNonLatinText() {
        String longText = "step".repeat(40);
        for (String text : new String[]{"123", longText, "每日走路 ✓"}) {
            assertEquals(text, AesUtils.decrypt(AesUtils.encrypt(text, KEY), KEY));
        }
        // 160 bytes of text give a ciphertext longer than one 76-character Base64 line
        assertTrue(AesUtils.encrypt(longText, KEY).contains("\n"));
    }

    @Test
    public void emptyEncryptsToEmptyAndGarbageDecryptsToNull() {
        assertEquals("", AesUtils.encrypt("", KEY));
        // Input that is not valid ciphertext yields null rather than an exception.
        assertNull(AesUtils.decrypt("not a ciphertext!", KEY));
    }

    @Test
    public void ciphertextIsAesCbcPkcs5InBase64() throws Exception {
        // Right-justifies the key in 16 characters and turns the padding spaces into '0', so a
        // 3-character key "abc" becomes thirteen zeros followed by "abc".
        byte[] key = String.format("%16s", KEY).replace(' ', '0').getBytes(UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        for (String text : new String[]{"device-1", "x".repeat(100)}) {
            byte[] raw = cipher.doFinal(text.getBytes(UTF_8));
            String expected = Base64.getMimeEncoder(76, "\n".getBytes(UTF_8)).encodeToString(raw);
            assertEquals(expected, AesUtils.encrypt(text, KEY));
        }
    }
}
