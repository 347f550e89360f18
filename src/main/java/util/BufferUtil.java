/*
 * Moves the position back to zero and drops the mark; the limit stays as it is.
 */
package util;

import java.nio.ByteBuffer;

public final class BufferUtil {
    private BufferUtil() {
    }

    public static void rewind(ByteBuffer buffer) {
        buffer.rewind();
    }
}
