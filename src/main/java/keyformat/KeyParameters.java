package keyformat;

/** The parameters of a key: its size and variant. */
public final class KeyParameters {
    public final Integer keySize;
    public final KeyVariant variant;

    public KeyParameters(Integer keySize, KeyVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
