/*
 * Stores and finds bitmaps by width, height and config, gives one up through removeLast, and
 * formats bitmaps and sizes for logs.
 */
package pool;

import android.graphics.Bitmap;

/** How a bitmap pool groups its bitmaps. */
public interface PoolStrategy {
    void putBitmap(Bitmap bitmap);

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String logBitmap(Bitmap bitmap);

    String logBitmapSize(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);
}
