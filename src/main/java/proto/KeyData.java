/*
 * Holds a key's type URL, value and material type. The static setters take the instance
 * explicitly, and newBuilder wraps a fresh empty KeyData in an A_2.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.A_2;
import com.google.crypto.tink.shaded.protobuf.k;

/** A serialized key with its type URL and material type. */
public final class KeyData {
    /**
     * Starts as empty rather than null; value and keyMaterialType stay null until they are set.
     */
    public String typeUrl = "";
    public k value;
    public KeyMaterialType keyMaterialType;

    public static A_2 newBuilder() {
        return new A_2(new KeyData());
    }

    public static void setTypeUrl(KeyData keyData, String typeUrl) {
        keyData.typeUrl = typeUrl;
    }

    public static void setValue(KeyData keyData, k value) {
        keyData.value = value;
    }

    public static void setKeyMaterialType(KeyData keyData, KeyMaterialType keyMaterialType) {
        keyData.keyMaterialType = keyMaterialType;
    }
}
