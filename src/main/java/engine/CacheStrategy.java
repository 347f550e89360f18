package engine;

/** A disk cache strategy chosen by mode: 1 caches no source data, 2 caches data not read from a cache, others cache remote data. */
public final class CacheStrategy extends DiskCacheStrategy {
    public final int mode;

    public CacheStrategy(int mode) {
        this.mode = mode;
    }
}
