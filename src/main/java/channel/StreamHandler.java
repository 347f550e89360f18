package channel;

/** Is told when a listener starts and stops listening to a stream. */
public interface StreamHandler {
    void onListen(EventSink eventSink);

    void onCancel();
}
