package bitmap;

import java.io.IOException;

import android.graphics.Bitmap;

import pool.BitmapPool;

/** Is told when a decode has read the bounds and when it is complete. */
public interface DecodeCallbacks {
    void onObtainBounds();

    void onDecodeComplete(Bitmap bitmap, BitmapPool bitmapPool) throws IOException;
}
