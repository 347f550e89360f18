// Stand-in for Tink's shaded protobuf message: a(schema) is its serialized size, e writes it.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class C_2 {
    public abstract int a(Object schema);

    public abstract void e(q_2 output) throws IOException;

    /** The message for an IOException thrown while serializing to the target type. */
    public String b(String target) {
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException (should never happen).";
    }
}
