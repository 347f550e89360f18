package load;

/** Options of a load. */
public final class Options {
}
