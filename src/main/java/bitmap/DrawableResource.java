package bitmap;

import android.graphics.drawable.Drawable;

import engine.Resource;

/** A decoded drawable; kind tells which decoder made it. */
public final class DrawableResource implements Resource {
    public final Drawable drawable;
    public final int kind;

    public DrawableResource(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Drawable get() {
        return drawable;
    }
}
