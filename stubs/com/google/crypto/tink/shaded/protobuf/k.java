// Stand-in for Tink's shaded protobuf literal ByteString: the bytes of an array, which it takes over.
package com.google.crypto.tink.shaded.protobuf;

public final class k extends l_2 {
    public k(byte[] bytes) {
        super(bytes);
    }
}
