package facebook;

import java.util.concurrent.Callable;

/** Computes a value on the SDK executor. */
public interface ValueLoader extends Callable<Object> {
}
