package bitmap;

import android.graphics.Bitmap;

import engine.Resource;
import pool.BitmapPool;

/** A bitmap and the pool it goes back to. */
public final class BitmapResource implements Resource {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }
}
