package cct;

/** The "cct" backend as a destination of events. */
public final class Destination {
    public static final Destination INSTANCE = new Destination("cct");

    public final String name;

    private Destination(String name) {
        this.name = name;
    }
}
