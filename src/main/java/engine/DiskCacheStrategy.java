package engine;

/** Decides which loaded data is cached on disk. */
public abstract class DiskCacheStrategy {
}
