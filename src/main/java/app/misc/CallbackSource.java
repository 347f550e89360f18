package app.misc;

/** Marks the source that picks TaggedHolder's kind 1. */
public interface CallbackSource {
}
