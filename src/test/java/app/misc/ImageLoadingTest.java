/*
 * Exercises TaggedHolder in several roles under Robolectric: reading image orientation through a
 * HeaderParser, passing fetched data from a LoadData to a SourceGenerator, encoding a drawable by
 * way of a BitmapResource, handling decode callbacks on a buffered stream, and decoding animated
 * images with ImageDecoder. Each test builds TaggedHolder with different constructor arguments and
 * then checks side effects on the objects it was given, such as buffer positions, stream contents,
 * the callback log kept by Calls and pooled bitmaps. The Calls recorder and the generator helper
 * are shared by the two SourceGenerator tests.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;

import bitmap.BitmapResource;
import bitmap.BufferedStream;
import bitmap.DrawableResource;
import engine.CacheStrategy;
import engine.FetcherReadyCallback;
import engine.Resource;
import engine.SourceGenerator;
import load.DataSource;
import load.HeaderParser;
import load.Options;
import load.ResourceEncoder;
import loader.DataFetcher;
import loader.LoadData;
import pool.ArrayPool;
import util.PassthroughStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    @Test
    public void orientationLeavesBufferRewoundAndStreamReset() throws IOException {
        // The buffer parser below reads two of these three bytes, moving the position to 2, so the
        // later check of position 0 shows getOrientation rewinds the buffer.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1, 2, 3});
        HeaderParser parser = new HeaderParser() {
            @Override
            public int getBufferOrientation(ByteBuffer b, ArrayPool pool) {
                // Reads bytes 1 and 2 and returns their sum, 3, which getOrientation must pass
                // back unchanged.
                return b.get() + b.get();
            }

            @Override
            public int getStreamOrientation(InputStream s, ArrayPool pool) throws IOException {
                // Consumes the first byte, 7, before failing, so reading 7 again afterwards shows
                // the stream went back to its start even though the parser threw.
                s.read();
                throw new IOException("bad header");
            }
        };
        assertEquals(3, new TaggedHolder(3, buffer, null).getOrientation(parser));
        assertEquals(0, buffer.position());
        InputStream stream = new ByteArrayInputStream(new byte[] {7, 8});
        // The parser's IOException must come out of getOrientation and not be swallowed.
        assertThrows(IOException.class, () -> new TaggedHolder(4, stream, null).getOrientation(parser));
        assertEquals(7, stream.read());
    }

    /**
     * Records every FetcherReadyCallback call as a string, in order, so a test can compare the
     * whole sequence as one comma-joined string.
     */
    static class Calls implements FetcherReadyCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void reschedule() {
            calls.add("reschedule");
        }

        @Override
        public void onDataFetcherReady(Object sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Object attemptedKey) {
            calls.add("ready " + sourceKey + " " + data + " " + dataSource + " " + attemptedKey);
        }

        @Override
        public void onDataFetcherFailed(Object attemptedKey, Exception e, DataFetcher fetcher, DataSource dataSource) {
            calls.add("failed " + attemptedKey + " " + e.getMessage() + " " + dataSource);
        }
    }

    /**
     * The generator gets loadData as its current load, so a holder built with the same LoadData
     * counts as current. originalKey "original" then appears as the attempted key in both ready
     * and failed records.
     */
    private static SourceGenerator generator(int mode, Calls calls, LoadData loadData) {
        SourceGenerator generator = new SourceGenerator(new SourceGenerator.Helper(new CacheStrategy(mode)), calls);
        generator.loadData = loadData;
        generator.originalKey = "original";
        return generator;
    }

    @Test
    public void dataIsCachedOrDeliveredByModeAndSource() {
        // Each row is mode, data source and whether the data is cached. By these rows, mode 1
        // never caches, while modes 2 and 3 cache only REMOTE data and hand memory or disk cache
        // data straight through.
        Object[][] cases = {
            {1, DataSource.REMOTE, false},
            {2, DataSource.REMOTE, true},
            {2, DataSource.MEMORY_CACHE, false},
            {2, DataSource.DATA_DISK_CACHE, false},
            {3, DataSource.REMOTE, true},
            {3, DataSource.DATA_DISK_CACHE, false},
        };
        for (Object[] c : cases) {
            Calls calls = new Calls();
            // The supplier returns the row's source, so one LoadData shape serves every row.
            LoadData loadData = new LoadData("source", () -> (DataSource) c[1]);
            SourceGenerator generator = generator((Integer) c[0], calls, loadData);
            new TaggedHolder(generator, loadData, 11).onDataReady("data");
            boolean cached = (Boolean) c[2];
            // Cached data is kept in dataToCache and the generator asks for a reschedule;
            // otherwise it reports ready at once, e.g. row {1, REMOTE} expects "ready source data
            // REMOTE original".
            String expected = cached ? "reschedule" : "ready source data " + c[1] + " original";
            assertEquals(expected, String.join(",", calls.calls));
            // dataToCache stays null when data is delivered directly, so nothing is left to write
            // later.
            assertEquals(cached ? "data" : null, generator.dataToCache);
        }
    }

    @Test
    public void failureIsForwardedAndStaleLoadsIgnored() {
        Calls calls = new Calls();
        LoadData loadData = new LoadData("source", () -> DataSource.REMOTE);
        SourceGenerator generator = generator(3, calls, loadData);
        TaggedHolder callbacks = new TaggedHolder(generator, loadData, 11);
        // The failure is forwarded with originalKey as the attempted key, the exception message
        // and the load's source, giving "failed original gone REMOTE".
        callbacks.onLoadFailed(new IOException("gone"));
        assertEquals("failed original gone REMOTE", String.join(",", calls.calls));
        // A new LoadData instance replaces the one the holder was built with, so its later failure
        // and data are stale and must be ignored, leaving only the first record.
        generator.loadData = new LoadData("source", () -> DataSource.REMOTE);
        callbacks.onLoadFailed(new IOException("gone"));
        callbacks.onDataReady("data");
        assertEquals(1, calls.calls.size());
    }

    @Test
    public void encodeHandsBitmapResourceToInnerEncoder() {
        // The bitmap goes into a BitmapDrawable below; the encoder must unwrap it into a
        // BitmapResource for the inner encoder.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        List<BitmapResource> encoded = new ArrayList<>();
        ResourceEncoder inner = new ResourceEncoder() {
            @Override
            public boolean encode(Object data, File file, Options options) {
                encoded.add((BitmapResource) data);
                return true;
            }

            @Override
            public int getEncodeStrategy(Options options) {
                // A marker value that shows getEncodeStrategy is passed through from the inner
                // encoder unchanged.
                return 5;
            }
        };
        List<Bitmap> pooled = new ArrayList<>();
        // The pool given here is kept as primary and must be the same pool that the BitmapResource
        // receives.
        TaggedHolder encoder = new TaggedHolder(12, (pool.BitmapPool) pooled::add, inner);
        Resource drawable = () -> new BitmapDrawable(null, bitmap);
        assertTrue(encoder.encode(drawable, new File("out"), new Options()));
        // The resource holds the very bitmap from the drawable, not a copy.
        assertSame(bitmap, encoded.get(0).get());
        assertSame(encoder.primary, encoded.get(0).bitmapPool);
        assertEquals(5, encoder.getEncodeStrategy(new Options()));
    }

    @Test
    public void decodeCallbacksWidenMarkAndRethrowStreamError() throws IOException {
        IOException broken = new IOException("broken");
        // Every read from this stream throws the same `broken` instance, so the test can later
        // check identity of the rethrown exception.
        PassthroughStream stream = new PassthroughStream(new InputStream() {
            @Override
            public int read() throws IOException {
                throw broken;
            }
        });
        BufferedStream buffered = new BufferedStream(stream, 64);
        TaggedHolder callbacks = new TaggedHolder(13, buffered, stream);
        // After onObtainBounds the mark limit equals 64, the size passed to BufferedStream.
        callbacks.onObtainBounds();
        assertEquals(64, buffered.markLimit);

        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        List<Bitmap> pooled = new ArrayList<>();
        // No read has failed yet, so completion succeeds and the bitmap is not handed to the pool.
        callbacks.onDecodeComplete(bitmap, pooled::add);
        assertTrue(pooled.isEmpty());
        // This read reaches the throwing stream, and the PassthroughStream keeps that failure for
        // onDecodeComplete to find.
        assertThrows(IOException.class, () -> stream.read());
        // Once a read has failed, onDecodeComplete throws that same exception instance and first
        // puts the bitmap into the pool, as the next line checks.
        assertSame(broken, assertThrows(IOException.class, () -> callbacks.onDecodeComplete(bitmap, pooled::add)));
        assertSame(bitmap, pooled.get(0));
    }

    /**
     * NATIVE graphics mode makes Robolectric use real native graphics, so ImageDecoder decodes the
     * actual GIF and PNG bytes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void animatedGifDecodesAndStillPngIsRefused() throws IOException {
        byte[] gif;
        try (InputStream in = getClass().getResourceAsStream("/anim2.gif")) {
            gif = in.readAllBytes();
        }
        // A 4 by 4 target is requested; the intrinsic width of 4 checked below shows that the size
        // is applied.
        DrawableResource resource = TaggedHolder.decodeAnimatedDrawable(ImageDecoder.createSource(ByteBuffer.wrap(gif)), 4, 4, new Options());
        assertTrue(resource.get() instanceof AnimatedImageDrawable);
        assertEquals(4, ((AnimatedImageDrawable) resource.get()).getIntrinsicWidth());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2 by 2 PNG is a still image, so ImageDecoder gives a BitmapDrawable for it, which
        // decodeAnimatedDrawable refuses with an IOException naming that type.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageDecoder.Source still = ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray()));
        IOException e = assertThrows(IOException.class, () -> TaggedHolder.decodeAnimatedDrawable(still, 0, 0, new Options()));
        assertTrue(e.getMessage(), e.getMessage().contains("BitmapDrawable"));
    }
}
