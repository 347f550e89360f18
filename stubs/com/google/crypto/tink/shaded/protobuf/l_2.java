// Stand-in for Tink's shaded protobuf ByteString: an immutable run of bytes.
package com.google.crypto.tink.shaded.protobuf;

public abstract class l_2 {
    final byte[] bytes;

    l_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
