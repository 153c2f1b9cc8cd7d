package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class TextEncoder {

    public PrintStream out;

    public String encodeToString(byte[] paramArrayOfByte) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
        try {
            encodeBuffer(localByteArrayInputStream, localByteArrayOutputStream);
            // ISO-8859-1 maps each byte to exactly one char. Any failure here becomes an Error
            // rather than a checked exception.
            return localByteArrayOutputStream.toString("8859_1");
        } catch (Exception localException) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    /**
     * Encodes a line at a time in atoms of getBytesPerAtom bytes, with the last atom shortened if
     * needed. For example, 3-byte atoms over a 10-byte line give 3, 3, 3, 1. Empty input produces
     * only encodeStart and encodeEnd output.
     */
    public void encodeBuffer(InputStream paramInputStream, OutputStream paramOutputStream)
            throws IOException {
        byte[] arrayOfByte = new byte[getBytesPerLine()];
        encodeStart(paramOutputStream);
        for (; ; ) {
            int i = readBytes(paramInputStream, arrayOfByte);
            if (i == 0) {
                break;
            }
            encodeLinePrefix(paramOutputStream, i);
            int j = 0;
            for (; j < i; j += getBytesPerAtom()) {
                if (getBytesPerAtom() + j <= i) {
                    encodeAtom(paramOutputStream, arrayOfByte, j, getBytesPerAtom());
                } else {
                    encodeAtom(paramOutputStream, arrayOfByte, j, i - j);
                }
            }
            // A short line only happens at end of stream, so the output gets no trailing newLine.
            // After a full line, the next read may return 0 and stop instead.
            if (i < getBytesPerLine()) {
                break;
            }
            newLine(paramOutputStream);
        }
        encodeEnd(paramOutputStream);
    }

    public void encodeStart(OutputStream paramOutputStream)
            throws IOException {
        // newLine writes through out, so an override of encodeStart must still set it.
        this.out = new PrintStream(paramOutputStream);
    }

    public void newLine(OutputStream paramOutputStream)
            throws IOException {
        this.out.println();
    }

    public int readBytes(InputStream paramInputStream, byte[] paramArrayOfByte)
            throws IOException {
        int i = 0;
        for (; ; ) {
            if (i < paramArrayOfByte.length) {
                int j = paramInputStream.read();
                if (j == -1) {
                    return i;
                }
                paramArrayOfByte[i] = (byte) j;
            } else {
                // The buffer is full. A count below its length means the stream ended, and 0 means
                // no bytes were left.
                return paramArrayOfByte.length;
            }
            i += 1;
        }
    }

    public abstract int getBytesPerAtom();

    public abstract int getBytesPerLine();

    public abstract void encodeAtom(OutputStream paramOutputStream, byte[] paramArrayOfByte, int paramInt1, int paramInt2)
            throws IOException;

    public void encodeEnd(OutputStream paramOutputStream)
            throws IOException {
    }

    public void encodeLinePrefix(OutputStream paramOutputStream, int paramInt)
            throws IOException {
    }
}
