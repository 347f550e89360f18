/*
 * One cached thread pool for the whole process: it starts threads on demand and reuses idle ones.
 */
package facebook;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's shared background executor. */
public final class Sdk {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private Sdk() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
