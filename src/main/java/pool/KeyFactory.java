package pool;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.shaded.protobuf.C_2;
import com.google.crypto.tink.shaded.protobuf.I_2;
import com.google.crypto.tink.shaded.protobuf.l_2;

/** Parses, checks and creates the keys of one key type. */
public interface KeyFactory {
    C_2 parseKeyFormat(l_2 serialized) throws I_2;

    void validateKeyFormat(C_2 keyFormat) throws GeneralSecurityException;

    C_2 createKey(C_2 keyFormat) throws GeneralSecurityException;
}
