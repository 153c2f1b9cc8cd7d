package Decoder;

import java.io.IOException;

/** Thrown by a decoder hook at the end of input: BlockCodec's loop ends on it. */
public class CEStreamExhausted extends IOException {
}
