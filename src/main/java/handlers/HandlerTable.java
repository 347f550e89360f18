/*
 * Keeps handlers in a plain raw HashMap keyed by code, with no synchronization.
 */
package handlers;

import java.util.HashMap;
import java.util.Map;

/** Handlers by code. */
public final class HandlerTable {
    public final Map handlers = new HashMap();
}
