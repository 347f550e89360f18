package channel;

/** The caller's result object. */
public interface ResultSink {
}
