package factory;

import provider.Provider;

/** A provider that makes a new value on each call. */
public interface Factory extends Provider {
}
