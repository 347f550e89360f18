/*
 * Runs under Robolectric against TaggedHolder built with different kinds. Kind 7 is used as a
 * bitmap pool strategy, kind 9 as a table of write locks, kinds 15 and 16 as resource-class
 * stores, and kind 19 as a byte-array source.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.collection.ArrayMap;

import decoder.DecoderEntry;
import locks.WriteLock;
import pool.ArrayPool;
import shared.ObjectPool;
import util.MultiClassKey;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapPoolTest {
    /**
     * ARGB_8888 takes four bytes per pixel, so an 8x8 bitmap is 8 * 8 * 4 = 256 bytes.
     */
    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void poolReturnsBitmapsByExactSize() {
        TaggedHolder strategy = new TaggedHolder(7);
        Bitmap first = bitmap(8, 8);
        Bitmap second = bitmap(8, 8);
        strategy.putBitmap(first);
        strategy.putBitmap(second);
        // A single group holds both bitmaps and shows the count 2.
        assertEquals("AttributeStrategy:\n  GroupedLinkedMap( {[8x8], ARGB_8888:2} )", strategy.toString());
        // Bitmaps of one size come back last put, first out.
        assertSame(second, strategy.getBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertSame(first, strategy.getBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertNull(strategy.getBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Only the exact size matches, so a 4x8 request finds nothing.
        assertNull(strategy.getBitmap(4, 8, Bitmap.Config.ARGB_8888));
        assertEquals("[8x8], ARGB_8888", strategy.logBitmap(first));
        assertEquals("[2x3], RGB_565", strategy.logBitmapSize(2, 3, Bitmap.Config.RGB_565));
        assertEquals(256, strategy.getSize(first));
    }

    @Test
    public void removeLastTakesLeastRecentlyUsedSizeFirst() {
        TaggedHolder strategy = new TaggedHolder(7);
        Bitmap small = bitmap(2, 2);
        Bitmap large = bitmap(4, 4);
        Bitmap smallAgain = bitmap(2, 2);
        strategy.putBitmap(large);
        strategy.putBitmap(small);
        // Getting the small size makes it the most recently used, which leaves the large size the
        // oldest.
        assertSame(small, strategy.getBitmap(2, 2, Bitmap.Config.ARGB_8888));
        strategy.putBitmap(smallAgain);
        // removeLast starts from the least recently used size, then takes the small one, then
        // returns null once the pool is empty.
        assertSame(large, strategy.removeLast());
        assertSame(smallAgain, strategy.removeLast());
        assertNull(strategy.removeLast());
        assertEquals("GroupedLinkedMap(  )", strategy.secondary.toString());
    }

    @Test
    public void releaseCountsDownAndReturnsLockAtZero() {
        TaggedHolder locks = new TaggedHolder(9);
        WriteLock lock = new WriteLock();
        // The thread holds the lock twice, and two interested threads are counted, matching the
        // two release calls below.
        lock.lock.lock();
        lock.lock.lock();
        lock.interestedThreads = 2;
        ((Map) locks.primary).put("key", lock);
        locks.release("key");
        // With one thread still counted, the lock stays in the map.
        assertSame(lock, ((Map) locks.primary).get("key"));
        locks.release("key");
        // At zero the lock leaves the map and goes to the pool held in secondary.
        assertFalse(((Map) locks.primary).containsKey("key"));
        assertTrue(((ObjectPool) locks.secondary).queue.contains(lock));
        assertTrue(lock.lock.tryLock());
    }

    @Test
    public void releaseRefusesMissingOrUnheldLock() {
        TaggedHolder locks = new TaggedHolder(9);
        // A key with no lock throws NullPointerException; a lock with no interested threads throws
        // IllegalStateException.
        assertThrows(NullPointerException.class, () -> locks.release("missing"));
        ((Map) locks.primary).put("idle", new WriteLock());
        assertThrows(IllegalStateException.class, () -> locks.release("idle"));
    }

    @Test
    public void resourceClassesAreStoredUnderTheirThreeClasses() {
        TaggedHolder cache = new TaggedHolder(15);
        List classes = Collections.singletonList(Bitmap.class);
        cache.putResourceClasses(File.class, Object.class, Bitmap.class, classes);
        // A new but equal MultiClassKey finds the same list, which was stored as given.
        assertSame(classes, ((ArrayMap) cache.secondary).get(new MultiClassKey(File.class, Object.class, Bitmap.class)));
    }

    @Test
    public void resourceClassesFollowBucketOrderWithoutRepeats() {
        TaggedHolder registry = new TaggedHolder(16);
        registry.getOrAddEntryList("late").add(new DecoderEntry(Object.class, Integer.class));
        registry.getOrAddEntryList("early").add(new DecoderEntry(Object.class, String.class));
        List late = registry.getOrAddEntryList("late");
        late.add(new DecoderEntry(CharSequence.class, String.class));
        late.add(new DecoderEntry(File.class, Long.class));
        // getOrAddEntryList returned the same list for "late" each time, so it holds all three
        // entries.
        assertEquals(3, late.size());
        // "late" was added first, so its classes come first. String appears once even though both
        // buckets hold a String entry, and Long is absent.
        assertEquals(Arrays.asList(Integer.class, String.class), registry.getResourceClasses(String.class, Object.class));
    }

    @Test
    public void byteArrayComesFromThePoolOrIsAllocated() {
        byte[] pooled = new byte[32];
        ArrayPool pool = (arrayClass, size) -> pooled;
        // The pooled array is returned as it is, although it is longer than the 16 asked for. With
        // no pool, a new array of exactly 16 is made.
        assertSame(pooled, new TaggedHolder(19, null, pool).obtainByteArray(16));
        assertEquals(16, new TaggedHolder(19, null, null).obtainByteArray(16).length);
    }
}
