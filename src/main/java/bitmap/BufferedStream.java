package bitmap;

import java.io.FilterInputStream;
import java.io.InputStream;

/** An input stream with its read buffer and the limit a decoder may read past a mark. */
public final class BufferedStream extends FilterInputStream {
    public final byte[] buf;
    public int markLimit;

    public BufferedStream(InputStream in, int bufferSize) {
        super(in);
        this.buf = new byte[bufferSize];
    }
}
