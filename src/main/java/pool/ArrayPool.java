package pool;

/** Hands out arrays of at least a given size. */
public interface ArrayPool {
    Object get(Class arrayClass, int size);
}
