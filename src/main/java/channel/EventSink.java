package channel;

import java.util.Map;

/** Receives the events of a stream. */
public interface EventSink {
    void success(Map event);
}
