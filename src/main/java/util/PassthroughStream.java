package util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Passes reads on and keeps the IOException a read threw, so it can be rethrown after decoding. */
public final class PassthroughStream extends FilterInputStream {
    public IOException exception;

    public PassthroughStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            return super.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
