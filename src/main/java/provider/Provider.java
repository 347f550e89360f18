package provider;

/** Provides a value. */
public interface Provider {
    Object get();
}
