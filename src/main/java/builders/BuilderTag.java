package builders;

/** Marks the caller that picks TaggedHolder's kind 28, the output parameter builder. */
public interface BuilderTag {
}
