package engine;

import load.DataSource;
import loader.DataFetcher;

/** Is told when a fetcher has its data or failed. */
public interface FetcherReadyCallback {
    void reschedule();

    void onDataFetcherReady(Object sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Object attemptedKey);

    void onDataFetcherFailed(Object attemptedKey, Exception e, DataFetcher fetcher, DataSource dataSource);
}
