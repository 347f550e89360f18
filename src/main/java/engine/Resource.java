package engine;

/** A loaded resource. */
public interface Resource {
    Object get();
}
