/*
 * Reads the orientation from a header held in a ByteBuffer or an InputStream, using arrays from
 * the given pool; both methods may throw IOException.
 */
package load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.ArrayPool;

/** Reads the orientation from an image's header. */
public interface HeaderParser {
    int getBufferOrientation(ByteBuffer buffer, ArrayPool arrayPool) throws IOException;

    int getStreamOrientation(InputStream stream, ArrayPool arrayPool) throws IOException;
}
