/*
 * Acts as a reusable lookup key: width, height and config are mutable, so a KeyPool can hand one
 * instance out for many lookups. equals and hashCode use all three fields, so a key must not
 * change while it sits in a map.
 */
package pool;

import android.graphics.Bitmap;

import java.util.Objects;

import app.misc.TaggedHolder;

/** Looks bitmaps up by exact width, height and config. */
public final class SizeKey implements Poolable {
    private final KeyPool pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    public SizeKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public void offer() {
        // KeyPool keeps at most 20 released keys and drops any beyond that.
        pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SizeKey)) {
            return false;
        }
        SizeKey other = (SizeKey) o;
        // config is compared with ==, which is enough because Bitmap.Config is an enum.
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, config);
    }

    @Override
    public String toString() {
        return TaggedHolder.describeBitmap(width, height, config);
    }
}
