// Stand-in for Tink's shaded protobuf message builder over message b: d() is called before each
// change, a() builds; a built message is not changed again.
package com.google.crypto.tink.shaded.protobuf;

public final class A_2 {
    public final Object b;
    private boolean built;

    public A_2(Object message) {
        this.b = message;
    }

    public void d() {
        if (built) {
            throw new IllegalStateException("Message already built");
        }
    }

    public Object a() {
        built = true;
        return b;
    }
}
