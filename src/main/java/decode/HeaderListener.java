package decode;

import android.graphics.ImageDecoder;

import load.Options;

/** Sets the decoder's target size once the header is read, when both sides are positive. */
public final class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    private final int width;
    private final int height;
    private final Options options;

    public HeaderListener(int width, int height, Options options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        if (width > 0 && height > 0) {
            decoder.setTargetSize(width, height);
        }
    }
}
