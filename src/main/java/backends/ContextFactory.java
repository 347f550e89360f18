package backends;

import android.content.Context;

/** Gives the context a backend is created with. */
public final class ContextFactory {
    private final Context context;

    public ContextFactory(Context context) {
        this.context = context;
    }

    public Context create() {
        return context;
    }
}
