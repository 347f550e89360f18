package proto;

/** What kind of key material a key holds. */
public enum KeyMaterialType {
    SYMMETRIC,
    ASYMMETRIC_PRIVATE,
    ASYMMETRIC_PUBLIC,
    REMOTE
}
