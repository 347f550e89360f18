package loader;

import load.DataSource;

/** Fetches the data of a load. */
public interface DataFetcher {
    /** Where the fetched data comes from. */
    DataSource getDataSource();
}
