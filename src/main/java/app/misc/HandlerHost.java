package app.misc;

import handlers.HandlerTable;

/** Hosts a table of handlers. */
public final class HandlerHost {
    public final HandlerTable table;

    public HandlerHost(HandlerTable table) {
        this.table = table;
    }
}
