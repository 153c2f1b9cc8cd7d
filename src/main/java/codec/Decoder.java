/*
 * Turns Base64 text back into bytes using the Encoder's alphabet; the shared atom buffer makes one
 * Decoder unfit for concurrent use.
 */
package codec;

import Decoder.CEStreamExhausted;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/** Base64 decoding in atoms of 4 characters; line breaks between atoms are skipped. */
public class Decoder extends BlockCodec {
    private static final String ALPHABET = new String(Encoder.ALPHABET);
    private final byte[] atom = new byte[4];

    public byte[] decode(String text) throws IOException {
        return decodeBuffer(text);
    }

    @Override
    public int bytesPerAtom() {
        return 4;
    }

    @Override
    public int bytesPerLine() {
        return 72;
    }

    @Override
    public void decodeAtom(PushbackInputStream in, OutputStream out, int rem) throws IOException {
        int first;
        // Line breaks are skipped only before an atom's first character.
        do {
            first = in.read();
            if (first == -1) {
                throw new CEStreamExhausted();
            }
        } while (first == '\n' || first == '\r');
        atom[0] = (byte) first;
        if (readFully(in, atom, 1, rem - 1) == -1) {
            throw new CEStreamExhausted();
        }
        // Padding shortens the atom: for TQ==, rem drops from 4 to 3 and then to 2, and only one
        // byte, 77, is written.
        if (rem > 3 && atom[3] == '=') rem = 3;
        if (rem > 2 && atom[2] == '=') rem = 2;
        int a = value(atom[0]), b = value(atom[1]);
        int c = rem > 2 ? value(atom[2]) : 0, d = rem > 3 ? value(atom[3]) : 0;
        // For TWFu the values 19, 22, 5 and 46 give the bytes 77, 97 and 110: each output byte
        // joins the low bits of one value with the high bits of the next.
        out.write((a << 2) | (b >>> 4));
        if (rem > 2) out.write(((b << 4) & 0xf0) | (c >>> 2));
        if (rem > 3) out.write(((c << 6) & 0xc0) | d);
    }

    private static int value(byte ch) {
        return ALPHABET.indexOf((char) (ch & 0xff)) & 0xff;
    }
}
