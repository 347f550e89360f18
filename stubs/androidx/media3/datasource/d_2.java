// Stand-in for an obfuscated Callable; kind 2 loads a TaggedHolder's value and releases its latch.
package androidx.media3.datasource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.misc.TaggedHolder;

public final class d_2 implements Callable<Object> {
    private final int kind;
    private final TaggedHolder holder;
    private final Callable<?> loader;

    public d_2(int kind, TaggedHolder holder, Callable<?> loader) {
        this.kind = kind;
        this.holder = holder;
        this.loader = loader;
    }

    @Override
    public Object call() throws Exception {
        if (kind != 2) {
            throw new IllegalStateException("No task of kind " + kind);
        }
        try {
            holder.primary = loader.call();
        } finally {
            ((CountDownLatch) holder.secondary).countDown();
        }
        return null;
    }
}
