// Stand-in for Tink's shaded protobuf array writer: writes into a byte array up to limit c; d is
// the position of the next byte.
package com.google.crypto.tink.shaded.protobuf;

public final class q_2 {
    public final byte[] a;
    public final int c;
    public int d;

    public q_2(byte[] buffer, int length) {
        this.a = buffer;
        this.c = length;
    }
}
