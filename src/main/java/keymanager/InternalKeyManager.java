package keymanager;

import java.util.HashMap;
import java.util.Map;

import pool.KeyFactory;
import proto.KeyMaterialType;

/** The code of one key type: its key factory, its type URL and the primitives it makes. */
public abstract class InternalKeyManager {
    /** The primitive factories, by primitive class. */
    public final Map<Class<?>, Object> factories = new HashMap<>();

    public abstract KeyFactory keyFactory();

    public abstract String getKeyType();

    public abstract KeyMaterialType getKeyMaterialType();
}
