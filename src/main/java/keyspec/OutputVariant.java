package keyspec;

/** How an output is prefixed. */
public enum OutputVariant {
    DEFAULT
}
