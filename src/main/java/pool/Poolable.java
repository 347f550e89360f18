package pool;

/** An object that can go back to its pool. */
public interface Poolable {
    void offer();
}
