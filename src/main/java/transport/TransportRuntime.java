/*
 * Keeps one process-wide runtime that owns a BackendRegistry, and initialize must run before
 * getInstance. newFactory binds a Destination, and getTransport adds a name, an Encoding and a
 * Transformer. send turns each event into bytes and passes them to the backend registered under
 * the destination's name.
 */
package transport;

import android.content.Context;

import backends.BackendRegistry;
import backends.ContextFactory;
import cct.Destination;
import encoding.Encoding;
import provider.Provider;
import transforms.Transformer;

import app.misc.TaggedHolder;

/** Sends events to the backends the manifest names. */
public final class TransportRuntime {
    /**
     * Only the synchronized static methods read or write this field.
     */
    private static TransportRuntime instance;

    private final BackendRegistry backendRegistry;

    private TransportRuntime(BackendRegistry backendRegistry) {
        this.backendRegistry = backendRegistry;
    }

    /** Sets up the runtime once, with the application context. */
    public static synchronized void initialize(Context context) {
        // Runs on every call, even when the runtime already exists.
        Context app = context.getApplicationContext();
        // The first call wins, and contexts passed later are ignored.
        if (instance == null) {
            // Each get on this provider builds a new ContextFactory around the application
            // context.
            Provider contextFactory = () -> new ContextFactory(app);
            // The holder of kind 24 receives providers for the context and the factory, and the
            // result of its get is used as the registry.
            instance = new TransportRuntime((BackendRegistry) new TaggedHolder(24, (Provider) () -> app, contextFactory).get());
        }
    }

    public static synchronized TransportRuntime getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public TransportFactory newFactory(Destination destination) {
        return new TransportFactory(destination);
    }

    /** Makes transports to one destination. */
    public final class TransportFactory {
        private final Destination destination;

        TransportFactory(Destination destination) {
            this.destination = destination;
        }

        public Transport getTransport(String name, Encoding encoding, Transformer transformer) {
            return new Transport(destination, name, encoding, transformer);
        }
    }

    /** Turns events into bytes and hands them to the destination's backend. */
    public final class Transport {
        private final Destination destination;
        private final String name;
        private final Encoding encoding;
        private final Transformer transformer;

        Transport(Destination destination, String name, Encoding encoding, Transformer transformer) {
            this.destination = destination;
            this.name = name;
            this.encoding = encoding;
            this.transformer = transformer;
        }

        public void send(Object event) {
            // Java evaluates the call's target before its arguments, so the backend is looked up,
            // and created on first use, before the event is transformed.
            backendRegistry.get(destination.name).send(name, encoding.name, transformer.transform(event));
        }
    }
}
