/*
 * Tests TaggedHolder as a maker of KeyData over an InternalKeyManager, as a builder of
 * KeyParameters and OutputParameters, and as a loader of the Android key store. The nested Key and
 * Manager define a key type whose key is just the format bytes passed in, serialized by copying
 * those bytes. Tests can therefore choose the exact serialized form, and can make the declared
 * size disagree with what is written.
 */
package app.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.security.keystore2.AndroidKeyStoreProvider;

import builders.BuilderTag;
import com.google.crypto.tink.shaded.protobuf.C_2;
import com.google.crypto.tink.shaded.protobuf.I_2;
import com.google.crypto.tink.shaded.protobuf.k;
import com.google.crypto.tink.shaded.protobuf.l_2;
import com.google.crypto.tink.shaded.protobuf.q_2;
import keyformat.KeyParameters;
import keyformat.KeyVariant;
import keymanager.InternalKeyManager;
import keyspec.OutputParameters;
import keyspec.OutputVariant;
import pool.KeyFactory;
import proto.KeyData;
import proto.KeyMaterialType;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    /** A key whose serialized form is its bytes; it may declare a size other than what it writes. */
    static class Key extends C_2 {
        final byte[] bytes;
        /**
         * The size a() reports; it can exceed bytes.length, so serialization then writes fewer
         * bytes than promised.
         */
        final int declared;

        Key(byte[] bytes, int declared) {
            this.bytes = bytes;
            this.declared = declared;
        }

        @Override
        public int a(Object schema) {
            return declared;
        }

        @Override
        public void e(q_2 output) {
            // Writes all bytes at the writer's position d and advances d by their count, whatever
            // size was declared.
            System.arraycopy(bytes, 0, output.a, output.d, bytes.length);
            output.d += bytes.length;
        }
    }

    /** A key type whose format is the key's bytes, with one spare byte declared when the format starts with 0. */
    static class Manager extends InternalKeyManager {
        Manager() {
            // Registers String.class in factories; in these tests the holder accepts String and
            // Void but refuses Integer.
            factories.put(String.class, new Object());
        }

        @Override
        public KeyFactory keyFactory() {
            return new KeyFactory() {
                @Override
                public C_2 parseKeyFormat(l_2 serialized) throws I_2 {
                    // An empty format throws I_2, which the test expects to come out as a
                    // GeneralSecurityException with the message "Unexpected proto".
                    byte[] bytes = serialized.toByteArray();
                    if (bytes.length == 0) {
                        throw new I_2("empty");
                    }
                    // A format starting with 0 declares one byte more than it writes, e.g. {0, 1}
                    // declares 3 but writes 2; the test expects an IllegalStateException for that
                    // mismatch.
                    return new Key(bytes, bytes[0] == 0 ? bytes.length + 1 : bytes.length);
                }

                @Override
                public void validateKeyFormat(C_2 keyFormat) {
                }

                @Override
                public C_2 createKey(C_2 keyFormat) {
                    // The created key is the format itself, so the KeyData value equals the format
                    // bytes, e.g. {4, 5} stays {4, 5}.
                    return keyFormat;
                }
            };
        }

        @Override
        public String getKeyType() {
            return "type.example/Key";
        }

        @Override
        public KeyMaterialType getKeyMaterialType() {
            return KeyMaterialType.SYMMETRIC;
        }
    }

    @Test
    public void newKeyDataSerializesTheCreatedKey() throws GeneralSecurityException {
        KeyData keyData = new TaggedHolder(new Manager(), String.class).newKeyData(new k(new byte[] {4, 5}));
        assertEquals("type.example/Key", keyData.typeUrl);
        assertArrayEquals(new byte[] {4, 5}, keyData.value.toByteArray());
        assertEquals(KeyMaterialType.SYMMETRIC, keyData.keyMaterialType);
    }

    @Test
    public void keyDataRefusesBadClassesFormatsAndShortKeys() {
        assertThrows(IllegalArgumentException.class, () -> new TaggedHolder(new Manager(), Integer.class));
        TaggedHolder keys = new TaggedHolder(new Manager(), Void.class);
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> keys.newKeyData(new k(new byte[0])));
        assertEquals("Unexpected proto", e.getMessage());
        assertThrows(IllegalStateException.class, () -> keys.newKeyData(new k(new byte[] {0, 1})));
    }

    @Test
    public void parametersBuildOnlyOnceSizeIsSet() throws GeneralSecurityException {
        // Building before primary holds a size throws GeneralSecurityException; once it is 32, the
        // parameters carry that size and the DEFAULT variant.
        TaggedHolder keyBuilder = new TaggedHolder(new Object());
        assertThrows(GeneralSecurityException.class, keyBuilder::buildKeyParameters);
        keyBuilder.primary = 32;
        KeyParameters key = keyBuilder.buildKeyParameters();
        assertEquals(Integer.valueOf(32), key.keySize);
        assertEquals(KeyVariant.DEFAULT, key.variant);

        // Passing a BuilderTag makes this holder build OutputParameters, following the same
        // size-first rule with 16.
        TaggedHolder outputBuilder = new TaggedHolder(new BuilderTag() {});
        assertThrows(GeneralSecurityException.class, outputBuilder::buildOutputParameters);
        outputBuilder.primary = 16;
        OutputParameters output = outputBuilder.buildOutputParameters();
        assertEquals(Integer.valueOf(16), output.size);
        assertEquals(OutputVariant.DEFAULT, output.variant);
    }

    @Test
    public void keyStoreKindLoadsAndroidKeyStore() {
        // Installs the AndroidKeyStore provider so that a store of that type can be loaded under
        // Robolectric; the holder built with 29 keeps it in secondary.
        AndroidKeyStoreProvider.install();
        assertEquals("AndroidKeyStore", ((KeyStore) new TaggedHolder(29).secondary).getType());
    }
}
