package pool;

import shared.ObjectPool;

/** A pool of lookup keys; kind 0 makes SizeKeys. */
public final class KeyPool extends ObjectPool {
    public final int kind;

    public KeyPool(int kind) {
        super(20);
        this.kind = kind;
    }

    public Poolable create() {
        return new SizeKey(this);
    }
}
