/*
 * Turns a byte stream into text by reading it in lines of getBytesPerLine() bytes and passing each
 * line to encodeAtom in pieces of getBytesPerAtom() bytes, with prefix, start, newline and end
 * hooks around them. encodeStart stores a PrintStream over the output in the shared out field, so
 * it has to run before newLine. encodeToString runs the whole loop into memory and reads the
 * result back as ISO-8859-1 text.
 */
package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class TextEncoder {

    public PrintStream out;

    public String encodeToString(byte[] data) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        try {
            encodeBuffer(input, output);
            // Any failure here, including an unknown charset name, is turned into an Error, so
            // callers never get a checked exception.
            return output.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public void encodeBuffer(InputStream in, OutputStream out)
            throws IOException {
        byte[] line = new byte[getBytesPerLine()];
        encodeStart(out);
        for (; ; ) {
            // A full line is returned unless the input ends first. A return of 0 means there was
            // nothing left, so no empty line is encoded.
            int length = readBytes(in, line);
            if (length == 0) {
                break;
            }
            encodeLinePrefix(out, length);
            int offset = 0;
            for (; offset < length; offset += getBytesPerAtom()) {
                // With a line of 10 bytes and atoms of 3, the offsets 0, 3 and 6 get full atoms,
                // and offset 9 gets an atom of length 1.
                if (getBytesPerAtom() + offset <= length) {
                    encodeAtom(out, line, offset, getBytesPerAtom());
                } else {
                    encodeAtom(out, line, offset, length - offset);
                }
            }
            // A short line can only be the last one, so the output ends without a newline. When
            // the input is an exact multiple of the line size, newLine runs after the last full
            // line and the next read returns 0.
            if (length < getBytesPerLine()) {
                break;
            }
            newLine(out);
        }
        encodeEnd(out);
    }

    public void encodeStart(OutputStream out)
            throws IOException {
        this.out = new PrintStream(out);
    }

    public void newLine(OutputStream out)
            throws IOException {
        this.out.println();
    }

    /**
     * Reads one byte at a time until the buffer is full or the stream ends, and returns the count
     * read, from 0 up to buffer.length.
     */
    public int readBytes(InputStream in, byte[] buffer)
            throws IOException {
        int i = 0;
        for (; ; ) {
            if (i < buffer.length) {
                int j = in.read();
                if (j == -1) {
                    return i;
                }
                buffer[i] = (byte) j;
            } else {
                return buffer.length;
            }
            i += 1;
        }
    }

    public abstract int getBytesPerAtom();

    public abstract int getBytesPerLine();

    public abstract void encodeAtom(OutputStream out, byte[] buffer, int offset, int length)
            throws IOException;

    public void encodeEnd(OutputStream out)
            throws IOException {
    }

    public void encodeLinePrefix(OutputStream out, int length)
            throws IOException {
    }
}
