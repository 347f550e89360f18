package shared;

import java.util.ArrayDeque;
import java.util.Queue;

/** Keeps released objects for reuse, up to its capacity. */
public class ObjectPool {
    public final Queue queue = new ArrayDeque();
    private final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    public void offer(Object released) {
        if (queue.size() < capacity) {
            queue.offer(released);
        }
    }
}
