/*
 * Passes each of the three fetcher callbacks on to the callback given at construction, with the
 * same arguments in the same order, and does no work of its own. Helper only carries the disk
 * cache strategy the load was set up with.
 */
package engine;

import load.DataSource;
import loader.DataFetcher;
import loader.LoadData;

/** Runs a load from its source and passes the fetcher's callbacks on to its own callback. */
public final class SourceGenerator implements FetcherReadyCallback {
    /** What the load is decoded with. */
    public static final class Helper {
        /**
         * May be any DiskCacheStrategy, for example a CacheStrategy chosen by mode.
         */
        public final DiskCacheStrategy diskCacheStrategy;

        public Helper(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
        }
    }

    public final Helper helper;
    public final FetcherReadyCallback callback;
    public LoadData loadData;
    public Object originalKey;
    public Object dataToCache;

    public SourceGenerator(Helper helper, FetcherReadyCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void reschedule() {
        callback.reschedule();
    }

    @Override
    public void onDataFetcherReady(Object sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Object attemptedKey) {
        callback.onDataFetcherReady(sourceKey, data, fetcher, dataSource, attemptedKey);
    }

    @Override
    public void onDataFetcherFailed(Object attemptedKey, Exception e, DataFetcher fetcher, DataSource dataSource) {
        // The failure is not handled here; the exception reaches the callback unchanged.
        callback.onDataFetcherFailed(attemptedKey, e, fetcher, dataSource);
    }
}
