package registry;

import app.misc.HandlerHost;

/** A handler working on a registry for its host. */
public final class RegistryHandler {
    public final Registry registry;
    public final HandlerHost host;

    public RegistryHandler(Registry registry, HandlerHost host) {
        this.registry = registry;
        this.host = host;
    }
}
