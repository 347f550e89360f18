package util;

import android.graphics.Bitmap;

public final class Util {
    private Util() {
    }

    /** The bytes the bitmap takes in memory. */
    public static int getBitmapByteSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
