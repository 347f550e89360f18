package registry;

/** A registry that handlers share. */
public final class Registry {
    private Registry() {
    }

    public static Registry create() {
        return new Registry();
    }
}
