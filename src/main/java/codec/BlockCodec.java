package codec;

import Decoder.CEStreamExhausted;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Splits input into lines of decodeLinePrefix bytes, and each line into decodeAtom calls of
 * bytesPerAtom bytes. The loop never ends on its own: a CEStreamExhausted from a hook is the
 * only path to decodeBufferSuffix, and an IOException propagates without reaching it.
 */
public abstract class BlockCodec {

    public void decodeBuffer(InputStream in, OutputStream out)
            throws IOException {
        PushbackInputStream pushback = new PushbackInputStream(in);
        decodeBufferPrefix(pushback, out);
        try {
            while (true) {
                int length = decodeLinePrefix(pushback, out);
                int offset;
                // With a block size of 3 and a line length of 10, full blocks go at offsets 0, 3
                // and 6, followed by one 1-byte block. A length of 9 gives three full blocks.
                for (offset = 0; bytesPerAtom() + offset < length; offset += bytesPerAtom()) {
                    decodeAtom(pushback, out, bytesPerAtom());
                }
                if (bytesPerAtom() + offset == length) {
                    decodeAtom(pushback, out, bytesPerAtom());
                } else {
                    decodeAtom(pushback, out, length - offset);
                }
                decodeLineSuffix(pushback, out);
            }
        } catch (CEStreamExhausted exhausted) {
            // the end of input is signalled by this exception
            decodeBufferSuffix(pushback, out);
        }
    }

    public byte[] decodeBuffer(String text)
            throws IOException {
        byte[] bytes = new byte[text.length()];
        // This getBytes overload keeps only the low 8 bits of each char, so characters above
        // U+00FF lose data.
        text.getBytes(0, text.length(), bytes, 0);
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decodeBuffer(in, out);
        return out.toByteArray();
    }

    public int decodeLinePrefix(PushbackInputStream in, OutputStream out)
            throws IOException {
        // By default a line is bytesPerLine() bytes long.
        return bytesPerLine();
    }

    public int readFully(InputStream in, byte[] buffer, int offset, int length)
            throws IOException {
        for (int i = 0; i < length; i++) {
            int j = in.read();
            if (j == -1) {
                // Returns -1 only when nothing was read. A short count means the stream ended
                // partway.
                return i == 0 ? -1 : i;
            }
            buffer[(i + offset)] = (byte) j;
        }
        return length;
    }

    public abstract int bytesPerAtom();

    public abstract int bytesPerLine();

    public abstract void decodeAtom(PushbackInputStream in, OutputStream out, int length)
            throws IOException;

    public void decodeBufferPrefix(PushbackInputStream in, OutputStream out)
            throws IOException {
    }

    public void decodeBufferSuffix(PushbackInputStream in, OutputStream out)
            throws IOException {
    }

    public void decodeLineSuffix(PushbackInputStream in, OutputStream out)
            throws IOException {
    }
}
