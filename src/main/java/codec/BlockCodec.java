package codec;

import Decoder.CEStreamExhausted;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Splits input into lines of nextBlockLength bytes, and each line into encodeBlock calls of
 * getInputBlockSize bytes. The loop never ends on its own: a CEStreamExhausted from a hook is the
 * only path to encodeEnd, and an IOException propagates without reaching it.
 */
public abstract class BlockCodec {

    public void encodeStream(InputStream paramInputStream, OutputStream paramOutputStream)
            throws IOException {
        PushbackInputStream localPushbackInputStream = new PushbackInputStream(paramInputStream);
        encodeStart(localPushbackInputStream, paramOutputStream);
        try {
            while (true) {
                int i = nextBlockLength(localPushbackInputStream, paramOutputStream);
                int k;
                // With a block size of 3 and a line length of 10, full blocks go at offsets 0, 3
                // and 6, followed by one 1-byte block. A length of 9 gives three full blocks.
                for (k = 0; getInputBlockSize() + k < i; k += getInputBlockSize()) {
                    encodeBlock(localPushbackInputStream, paramOutputStream, getInputBlockSize());
                    getInputBlockSize();
                }
                if (getInputBlockSize() + k == i) {
                    encodeBlock(localPushbackInputStream, paramOutputStream, getInputBlockSize());
                    getInputBlockSize();
                } else {
                    encodeBlock(localPushbackInputStream, paramOutputStream, i - k);
                }
                endLine(localPushbackInputStream, paramOutputStream);
            }
        } catch (CEStreamExhausted exhausted) {
            // the end of input is signalled by this exception
            encodeEnd(localPushbackInputStream, paramOutputStream);
        }
    }

    public byte[] encodeString(String paramString)
            throws IOException {
        byte[] arrayOfByte = new byte[paramString.length()];
        // This getBytes overload keeps only the low 8 bits of each char, so characters above
        // U+00FF lose data.
        paramString.getBytes(0, paramString.length(), arrayOfByte, 0);
        ByteArrayInputStream localInputStream = new ByteArrayInputStream(arrayOfByte);
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        encodeStream(localInputStream, localByteArrayOutputStream);
        return localByteArrayOutputStream.toByteArray();
    }

    public int nextBlockLength(PushbackInputStream paramPushbackInputStream, OutputStream paramOutputStream)
            throws IOException {
        // By default a line is getOutputBlockSize() bytes long.
        return getOutputBlockSize();
    }

    public int readFully(InputStream paramInputStream, byte[] paramArrayOfByte, int paramInt1, int paramInt2)
            throws IOException {
        for (int i = 0; i < paramInt2; i++) {
            int j = paramInputStream.read();
            if (j == -1) {
                // Returns -1 only when nothing was read. A short count means the stream ended
                // partway.
                return i == 0 ? -1 : i;
            }
            paramArrayOfByte[(i + paramInt1)] = (byte) j;
        }
        return paramInt2;
    }

    public abstract int getInputBlockSize();

    public abstract int getOutputBlockSize();

    public abstract void encodeBlock(PushbackInputStream pushbackInputStream, OutputStream outputStream, int blockSize)
            throws IOException;

    public void encodeStart(PushbackInputStream paramPushbackInputStream, OutputStream paramOutputStream)
            throws IOException {
    }

    public void encodeEnd(PushbackInputStream paramPushbackInputStream, OutputStream paramOutputStream)
            throws IOException {
    }

    public void endLine(PushbackInputStream paramPushbackInputStream, OutputStream paramOutputStream)
            throws IOException {
    }
}
