package load;

/** Where loaded data comes from. */
public enum DataSource {
    DATA_DISK_CACHE,
    MEMORY_CACHE,
    REMOTE
}
