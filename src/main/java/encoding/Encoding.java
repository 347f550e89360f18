package encoding;

/** The name of the encoding a transport's events are sent in. */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
