package load;

import java.io.IOException;

/** Reads an image's orientation from its source with a header parser. */
public interface OrientationReader {
    int getOrientation(HeaderParser parser) throws IOException;
}
