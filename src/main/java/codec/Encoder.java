/*
 * Turns bytes into Base64 text three input bytes at a time, each atom giving four characters; the
 * shared ALPHABET also drives the Decoder.
 */
package codec;

import java.io.IOException;
import java.io.OutputStream;

/** Base64 (standard alphabet, '=' padding) in lines of 57 bytes, that is 76 characters. */
public class Encoder extends TextEncoder {
    static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public String encode(byte[] bytes) {
        return encodeToString(bytes);
    }

    @Override
    public int getBytesPerAtom() {
        return 3;
    }

    @Override
    public int getBytesPerLine() {
        return 57;
    }

    @Override
    public void encodeAtom(OutputStream out, byte[] data, int off, int len) throws IOException {
        int a = data[off] & 0xff;
        int b = len > 1 ? data[off + 1] & 0xff : 0;
        int c = len > 2 ? data[off + 2] & 0xff : 0;
        // Example: M, a, n (77, 97, 110) split into the 6-bit values 19, 22, 5 and 46 and are
        // written as TWFu; a lone M gives TQ== with two pad characters.
        out.write(ALPHABET[a >>> 2]);
        out.write(ALPHABET[((a << 4) & 0x30) | (b >>> 4)]);
        out.write(len > 1 ? ALPHABET[((b << 2) & 0x3c) | (c >>> 6)] : '=');
        out.write(len > 2 ? ALPHABET[c & 0x3f] : '=');
    }
}
