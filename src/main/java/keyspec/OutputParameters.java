package keyspec;

/** The parameters of an output: its size and variant. */
public final class OutputParameters {
    public final Integer size;
    public final OutputVariant variant;

    public OutputParameters(Integer size, OutputVariant variant) {
        this.size = size;
        this.variant = variant;
    }
}
