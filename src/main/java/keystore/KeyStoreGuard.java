package keystore;

/** Guards the use of the Android key store. */
public final class KeyStoreGuard {
    public static final KeyStoreGuard INSTANCE = new KeyStoreGuard();

    private KeyStoreGuard() {
    }
}
