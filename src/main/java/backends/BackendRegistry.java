/*
 * Creates backends by name on demand and keeps each one. get asks the TaggedHolder built from the
 * context for a factory under that name. It builds the backend with the context ContextFactory
 * hands out, and stores it so later calls for that name return the same instance.
 */
package backends;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.google.android.datatransport.cct.CctBackendFactory;

import app.misc.TaggedHolder;

/** Finds the backends the manifest names and creates each once. */
public final class BackendRegistry {
    private final TaggedHolder discovery;
    private final ContextFactory contextFactory;
    /**
     * Holds only backends that were created; get's synchronized guards every access to it.
     */
    private final Map<String, CctBackendFactory.Backend> backends = new HashMap<>();

    public BackendRegistry(Context context, ContextFactory contextFactory) {
        this.discovery = new TaggedHolder(context);
        this.contextFactory = contextFactory;
    }

    /** The backend of that name, or null when none is declared. */
    public synchronized CctBackendFactory.Backend get(String name) {
        CctBackendFactory.Backend backend = backends.get(name);
        if (backend == null) {
            CctBackendFactory factory = discovery.getBackendFactory(name);
            // With no factory, get returns null and caches nothing, so the next call for that name
            // searches again.
            if (factory == null) {
                return null;
            }
            backend = factory.create(contextFactory.create(), name);
            backends.put(name, backend);
        }
        return backend;
    }
}
