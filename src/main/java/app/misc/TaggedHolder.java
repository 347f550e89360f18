/*
 * A single mutable holder whose integer kind decides what the two untyped slots, primary and
 * secondary, contain, and so which of its many methods apply. Each constructor fills the slots for
 * one role: a bitmap pool strategy over a grouped linked map, a lock table, decoder registry
 * buckets, a buffered event stream, image decoding helpers, key parameter builders, backend
 * discovery, or a billing event logger. Each method casts the slots to the types its role stored,
 * so it works only on a holder built for that role. The kind 7 strategy owns a kind 8 holder and
 * forwards puts, gets and evictions to it.
 */
package app.misc;

import loader.LoadData;

import decode.HeaderListener;

import keymanager.InternalKeyManager;

import bitmap.BitmapResource;
import bitmap.BufferedStream;
import bitmap.DecodeCallbacks;
import bitmap.DrawableResource;

import channel.EventSink;
import channel.StreamHandler;

import keyformat.KeyParameters;
import keyformat.KeyVariant;

import keyspec.OutputParameters;
import keyspec.OutputVariant;

import proto.KeyData;
import proto.KeyMaterialType;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzks;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzli;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.crypto.tink.shaded.protobuf.A_2;
import com.google.crypto.tink.shaded.protobuf.C_2;
import com.google.crypto.tink.shaded.protobuf.I_2;
import com.google.crypto.tink.shaded.protobuf.q_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import shared.BillingEventLogger;
import shared.ObjectPool;
import shared.TransportHolder;

import facebook.Sdk;
import facebook.ValueLoader;

import load.DataSource;
import load.HeaderParser;
import load.Options;
import load.OrientationReader;
import load.ResourceEncoder;

import engine.CacheStrategy;
import engine.DiskCacheStrategy;
import engine.FetcherReadyCallback;
import engine.Resource;
import engine.SourceGenerator;

import pool.ArrayPool;
import pool.BitmapPool;
import pool.KeyFactory;
import pool.KeyPool;
import pool.LinkedEntry;
import pool.PoolStrategy;
import pool.Poolable;
import pool.SizeKey;

import util.BufferUtil;
import util.MultiClassKey;
import util.PassthroughStream;
import util.Util;

import checks.Preconditions;

import registry.Registry;
import registry.RegistryHandler;

import handlers.HandlerTable;

import enums.Ordinals;

import locks.WriteLock;

import decoder.DecoderEntry;

import provider.Provider;

import backends.BackendRegistry;
import backends.ContextFactory;

import factory.Factory;

import transport.TransportRuntime;

import cct.Destination;

import encoding.Encoding;

import transforms.Transformer;

import builders.BuilderTag;

/**
 * Holds two values whose meaning depends on {@code kind}; each kind serves one of the implemented roles.
 */
public final class TaggedHolder implements BillingEventLogger, OrientationReader, com.bumptech.glide.load.data.d_2, PoolStrategy, ResourceEncoder, DecodeCallbacks, StreamHandler, Factory {

    /**
     * Selects the role; toString and getOrientation also branch on it.
     */
    public int kind;

    public Object primary;

    public Object secondary;

    /**
     * The no-argument form gives kind 17, an empty event buffer for onListen.
     */
    public TaggedHolder() {
        this(17);
    }

    public TaggedHolder(int kind) {
        this.kind = kind;
        // Any kind without its own case, for example 0, takes the default branch and builds a
        // registry.
        switch (kind) {
            case 7:
                // Kind 7: a pool of reusable size keys plus a kind 8 grouped map that holds the
                // bitmaps themselves.
                this.primary = new KeyPool(0);
                this.secondary = new TaggedHolder(8);
                break;
            case 8:
                // Kind 8: a sentinel head of a circular entry list and a map from key to entry;
                // addToEntry, retrieveAndPromote and pollLastEntry keep the two in step.
                this.primary = new LinkedEntry(null);
                this.secondary = new HashMap();
                break;
            case 9:
                // Kind 9: a table from safe key to WriteLock, plus the pool that release hands
                // freed locks to.
                this.primary = new HashMap();
                this.secondary = new ObjectPool(2);
                break;
            case 15:
                // Kind 15: the ArrayMap is the cache that putResourceClasses fills.
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap();
                break;
            case 16:
                // Kind 16: bucket names in registration order, plus a map from bucket to decoder
                // entry list.
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                break;
            case 17:
                this.primary = new ArrayList();
                break;
            // Kinds 20 to 22 leave both slots null for the caller to fill.
            case 20:
            case 21:
            case 22:
                break;
            case 25:
                this.secondary = new HashMap();
                break;
            case 27:
                // Kinds 27 and 28 start with no key size and the default variant, so the build
                // methods throw until a size is stored in primary.
                this.primary = null;
                this.secondary = KeyVariant.DEFAULT;
                break;
            case 28:
                this.primary = null;
                this.secondary = OutputVariant.DEFAULT;
                break;
            case 29:
                this.primary = null;
                this.secondary = null;
                try {
                    // If loading fails, the error is rethrown as IllegalStateException and
                    // construction aborts, so no holder is returned with an unloaded store.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    this.secondary = keyStore;
                    keyStore.load(null);
                } catch (GeneralSecurityException | IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            default:
                // Default: a registry whose handler table maps the code from Ordinals.toCode(1) to
                // a handler bound to this registry and host.
                this.primary = Registry.create();
                HandlerTable handlerTable = new HandlerTable();
                HandlerHost handlerHost = new HandlerHost(handlerTable);
                this.secondary = handlerHost;
                Registry registry = (Registry) this.primary;
                int code = Ordinals.toCode(1);
                RegistryHandler handler = new RegistryHandler(registry, handlerHost);
                handlerTable.handlers.put(code, handler);
                break;
        }
    }

    /**
     * Stores caller-chosen contents for any kind without checking them against what that kind's
     * methods will cast.
     */
    public TaggedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Billing logger that sends events through a data transport. */
    public TaggedHolder(Context context, zzku logContext) {
        // Kind 2: primary holds the log context attached to every event and secondary the
        // transport wrapper.
        this.kind = 2;
        TransportHolder holder = new TransportHolder();
        try {
            TransportRuntime.initialize(context);
            holder.transport = TransportRuntime.getInstance().newFactory(Destination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", new Encoding("proto"), new Transformer(8));
        } catch (Throwable th) {
            // Any setup error is swallowed and recorded on the wrapper, so building the logger
            // does not throw from this step.
            holder.failed = true;
        }
        this.secondary = holder;
        this.primary = logContext;
    }

    public TaggedHolder(BuilderTag tag) {
        this(28);
    }

    public TaggedHolder(CallbackSource source) {
        // Kind 1 leaves both slots null and does not keep the source.
        this.kind = 1;
    }

    public TaggedHolder(Object unusedSeed) {
        this(27);
    }

    public TaggedHolder(FetcherReadyCallback callback, Object loadData, int kind) {
        // The methods that use this form cast secondary to SourceGenerator and compare primary
        // with that generator's current load.
        this.kind = kind;
        this.secondary = callback;
        this.primary = loadData;
    }

    /** Computes the value on the SDK executor; the latch is released once it is ready. */
    public TaggedHolder(ValueLoader loader) {
        // Kind 18: primary receives the loaded value and secondary is a one-count latch that
        // waiters can block on.
        this.kind = 18;
        this.secondary = new CountDownLatch(1);
        Sdk.getExecutor().execute(new FutureTask<>(() -> {
            try {
                // The value is written before the countdown, so a thread that returns from await
                // sees it; if the loader throws, primary stays null.
                this.primary = loader.call();
            } finally {
                ((CountDownLatch) this.secondary).countDown();
            }
            return null;
        }));
    }

    public TaggedHolder(InternalKeyManager keyManager, Class primitiveClass) {
        this.kind = 26;
        // Void.class is accepted even when the manager has no factory for it; any other missing
        // class is rejected at construction.
        if (!keyManager.factories.keySet().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
            throw new IllegalArgumentException("Given internalKeyMananger " + keyManager + " does not support primitive class " + primitiveClass.getName());
        }
        this.primary = keyManager;
        this.secondary = primitiveClass;
    }

    public TaggedHolder(Context context) {
        // Kind 23: the backend name map in secondary starts null and is built by the first
        // getBackendFactory call.
        this.kind = 23;
        this.secondary = null;
        this.primary = context;
    }

    /**
     * Decodes through ImageDecoder with a header listener that gets the requested size and
     * options, and throws IOException on a non-animated result.
     */
    public static DrawableResource decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new DrawableResource((AnimatedImageDrawable) drawable, 2);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    /**
     * For example, 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
     */
    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    @Override
    public final void putBitmap(Bitmap bitmap) {
        // A key is taken from the pool's queue when one is waiting, otherwise a new one is
        // created, and is then filled with the bitmap's width, height and config.
        KeyPool keyPool = (KeyPool) this.primary;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        Poolable pooled = (Poolable) keyPool.queue.poll();
        SizeKey key = (SizeKey) (pooled == null ? keyPool.create() : pooled);
        key.width = width;
        key.height = height;
        key.config = config;
        ((TaggedHolder) this.secondary).addToEntry(key, bitmap);
    }

    @Override
    public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        KeyPool keyPool = (KeyPool) this.primary;
        Poolable pooled = (Poolable) keyPool.queue.poll();
        // A key is built from the requested size and config in the same way as in putBitmap, so
        // the lookup uses the same three values.
        SizeKey key = (SizeKey) (pooled == null ? keyPool.create() : pooled);
        key.width = width;
        key.height = height;
        key.config = config;
        // Returns null when the matching entry has no bitmaps left.
        return (Bitmap) ((TaggedHolder) this.secondary).retrieveAndPromote(key);
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        SourceGenerator generator = (SourceGenerator) this.secondary;
        LoadData loadData = (LoadData) this.primary;
        LoadData current = generator.loadData;
        // A callback for a load that is no longer the generator's current one is ignored, as is
        // any callback after the generator has cleared its load.
        if (current == null || current != loadData) {
            return;
        }
        generator.callback.onDataFetcherFailed(generator.originalKey, exc, loadData.fetcher, loadData.fetcher.getDataSource());
    }

    @Override
    public final void onListen(EventSink eventSink) {
        for (Object event : (List) this.primary) {
            eventSink.success((Map) event);
        }
        ((List) this.primary).clear();
        this.secondary = eventSink;
    }

    @Override
    public final void onDecodeComplete(Bitmap bitmap, BitmapPool bitmapPool) throws IOException {
        // An error recorded by the stream during decoding takes precedence over the decoded
        // bitmap.
        IOException exception = ((PassthroughStream) this.secondary).exception;
        if (exception != null) {
            if (bitmap != null) {
                // The decoded bitmap goes back to the pool before the rethrow, so its memory can
                // be reused.
                bitmapPool.put(bitmap);
            }
            throw exception;
        }
    }

    @Override
    public final String logBitmap(Bitmap bitmap) {
        return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        Resource resource = (Resource) data;
        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource.get();
        // Wraps the drawable's bitmap in a BitmapResource tied to the pool in primary and lets the
        // encoder in secondary write it.
        return ((ResourceEncoder) this.secondary).encode(new BitmapResource(bitmapDrawable.getBitmap(), (BitmapPool) this.primary), file, options);
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call, so each call returns a new BackendRegistry.
        Context context = (Context) ((Provider) this.primary).get();
        Object contextFactory = ((Provider) this.secondary).get();
        return new BackendRegistry(context, (ContextFactory) contextFactory);
    }

    @Override
    public final int getEncodeStrategy(Options options) {
        return ((ResourceEncoder) this.secondary).getEncodeStrategy(options);
    }

    @Override
    public final void onObtainBounds() {
        BufferedStream stream = (BufferedStream) this.primary;
        // Locks on the stream so the mark limit change does not interleave with other synchronized
        // stream operations.
        synchronized (stream) {
            // Raising the mark limit to the whole buffer keeps the marked position valid however
            // far the bounds read goes.
            stream.markLimit = stream.buf.length;
        }
    }

    @Override
    public final String logBitmapSize(int width, int height, Bitmap.Config config) {
        return describeBitmap(width, height, config);
    }

    @Override
    public final void onDataReady(Object data) {
        SourceGenerator generator = (SourceGenerator) this.secondary;
        LoadData loadData = (LoadData) this.primary;
        LoadData current = generator.loadData;
        // Same staleness check as onLoadFailed; the callback applies only if its load is still the
        // generator's current one.
        if (current == null || current != loadData) {
            return;
        }
        DiskCacheStrategy strategy = generator.helper.diskCacheStrategy;
        if (data != null) {
            DataSource dataSource = loadData.fetcher.getDataSource();
            // Data that the strategy allows to cache is kept and the load is rescheduled.
            switch (((CacheStrategy) strategy).mode) {
                // Mode 1 never caches fetched data, so it goes straight to onDataFetcherReady.
                case 1:
                    break;
                case 2:
                    // Mode 2 caches anything not already from the disk data cache or memory cache:
                    // REMOTE data is stored and the load rescheduled, while DATA_DISK_CACHE data
                    // is forwarded.
                    if (dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE) {
                        generator.dataToCache = data;
                        generator.callback.reschedule();
                        return;
                    }
                    break;
                default:
                    // Any other mode caches only REMOTE data; for example, MEMORY_CACHE data falls
                    // through and is forwarded at once.
                    if (dataSource == DataSource.REMOTE) {
                        generator.dataToCache = data;
                        generator.callback.reschedule();
                        return;
                    }
                    break;
            }
        }
        // Null data is passed on here too, without any caching decision.
        generator.callback.onDataFetcherReady(loadData.sourceKey, data, loadData.fetcher, loadData.fetcher.getDataSource(), generator.originalKey);
    }

    @Override
    public final int getSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public final int getOrientation(HeaderParser parser) throws IOException {
        // Kind 3 reads from a ByteBuffer; any other kind reads from an InputStream in primary,
        // with the ArrayPool in secondary as scratch space in both cases.
        switch (this.kind) {
            case 3:
                try {
                    return parser.getBufferOrientation((ByteBuffer) this.primary, (ArrayPool) this.secondary);
                } finally {
                    // Rewinding in finally leaves the buffer at its start for the next reader,
                    // even when parsing throws.
                    BufferUtil.rewind((ByteBuffer) this.primary);
                }
            default:
                try {
                    return parser.getStreamOrientation((InputStream) this.primary, (ArrayPool) this.secondary);
                } finally {
                    ((InputStream) this.primary).reset();
                }
        }
    }

    public final KeyParameters buildKeyParameters() throws GeneralSecurityException {
        Integer keySize = (Integer) this.primary;
        // Both fields must be set first; for example, a kind 27 holder still has a null size and
        // throws here.
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (this.secondary == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new KeyParameters(keySize, (KeyVariant) this.secondary);
    }

    public final OutputParameters buildOutputParameters() throws GeneralSecurityException {
        Integer keySize = (Integer) this.primary;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (this.secondary == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new OutputParameters(keySize, (OutputVariant) this.secondary);
    }

    @Override
    public final void onCancel() {
        // Dropping the sink stops use of the cancelled listener's sink.
        this.secondary = null;
    }

    public final CctBackendFactory getBackendFactory(String name) {
        // The backend map is built once: later calls reuse it, including the empty map stored when
        // the metadata is missing.
        if (this.secondary == null) {
            Context context = (Context) this.primary;
            Bundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    } else {
                        bundle = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                this.secondary = Collections.emptyMap();
            } else {
                HashMap map = new HashMap();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Only string metadata whose key starts with "backend:" counts; for example,
                    // key "backend:pkg.Factory" with value "cct, ,x" maps "cct" and "x" to
                    // "pkg.Factory", skipping the blank piece.
                    if ((value instanceof String) && key.startsWith("backend:")) {
                        for (String entry : ((String) value).split(",", -1)) {
                            String trimmed = entry.trim();
                            if (!trimmed.isEmpty()) {
                                // substring(8) drops the 8-character "backend:" prefix, leaving
                                // the factory class name.
                                map.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                this.secondary = map;
            }
        }
        // Unknown names give null without any reflection.
        String className = (String) ((Map) this.secondary).get(name);
        if (className == null) {
            return null;
        }
        try {
            // The class is created through its no-argument constructor; each reflective failure
            // caught below is logged and turned into null.
            return Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
            return null;
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
            return null;
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
            return null;
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
            return null;
        }
    }

    /** Moves the entry for the key to the front of the list and takes its most recent value. */
    public final Object retrieveAndPromote(Poolable key) {
        // A key seen for the first time gets an empty entry in the map, so a miss still records
        // the key.
        LinkedEntry entry = (LinkedEntry) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            ((Map) this.secondary).put(key, entry);
        } else {
            // When an entry exists, the map already holds an equal key, so the caller's key is
            // offered back.
            key.offer();
        }
        // The entry is unlinked from its place and relinked right after the head sentinel, so the
        // front of the list holds the most recently requested keys.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        LinkedEntry head = (LinkedEntry) this.primary;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList values = entry.values;
        int size = values != null ? values.size() : 0;
        // Values come off the end of the entry's list, so the most recently added one is returned
        // first; an empty or missing list gives null.
        return size > 0 ? entry.values.remove(size - 1) : null;
    }

    @Override
    public final Bitmap removeLast() {
        // Eviction goes to the grouped map, which takes from the least recently requested group.
        return (Bitmap) ((TaggedHolder) this.secondary).pollLastEntry();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 7:
                return "AttributeStrategy:\n  " + this.secondary;
            case 8:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean hasEntries = false;
                // Walks from the entry after the head sentinel back round to the head, printing
                // each key with the number of values it holds.
                for (LinkedEntry entry = ((LinkedEntry) this.primary).next; !entry.equals(this.primary); entry = entry.next) {
                    hasEntries = true;
                    sb.append('{');
                    sb.append(entry.key);
                    sb.append(':');
                    ArrayList values = entry.values;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                }
                if (hasEntries) {
                    // Removes the trailing ", " after the last entry; for example, two entries
                    // print as "GroupedLinkedMap( {a:2}, {b:0} )".
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            default:
                return super.toString();
        }
    }

    public final synchronized ArrayList getResourceClasses(Class dataClass, Class resourceClass) {
        ArrayList resourceClasses = new ArrayList();
        // Buckets are scanned in registration order, so earlier buckets' classes come first in the
        // result.
        for (String bucket : (List<String>) this.primary) {
            List<DecoderEntry> entries = (List<DecoderEntry>) ((Map) this.secondary).get(bucket);
            if (entries != null) {
                for (DecoderEntry entry : entries) {
                    // An entry matches when it accepts the given data class and produces a subtype
                    // of the wanted resource class; duplicates keep their first position.
                    if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !resourceClasses.contains(entry.resourceClass)) {
                        resourceClasses.add(entry.resourceClass);
                    }
                }
            }
        }
        return resourceClasses;
    }

    public final synchronized List getOrAddEntryList(String bucket) {
        // The bucket name is added once, on first use, which fixes its place in the scan order.
        if (!((List) this.primary).contains(bucket)) {
            ((List) this.primary).add(bucket);
        }
        List entries = (List) ((Map) this.secondary).get(bucket);
        if (entries != null) {
            // The live list in the map is returned, so entries the caller adds to it are visible
            // to getResourceClasses.
            return entries;
        }
        ArrayList newEntries = new ArrayList();
        ((Map) this.secondary).put(bucket, newEntries);
        return newEntries;
    }

    public final KeyData newKeyData(com.google.crypto.tink.shaded.protobuf.l_2 serializedKeyFormat) throws GeneralSecurityException {
        try {
            // Parses the serialized format, validates it, creates a key, then builds KeyData with
            // the manager's type URL, the key's bytes and its material type.
            KeyFactory keyFactory = ((InternalKeyManager) this.primary).keyFactory();
            C_2 keyFormat = keyFactory.parseKeyFormat(serializedKeyFormat);
            keyFactory.validateKeyFormat(keyFormat);
            C_2 key = keyFactory.createKey(keyFormat);
            A_2 builder = KeyData.newBuilder();
            String typeUrl = ((InternalKeyManager) this.primary).getKeyType();
            builder.d();
            KeyData.setTypeUrl((KeyData) builder.b, typeUrl);
            com.google.crypto.tink.shaded.protobuf.k value;
            try {
                // The key is written into an array of the size it reports, and the check after
                // writing throws IllegalStateException when the output counters differ.
                int size = key.a(null);
                byte[] bytes = new byte[size];
                q_2 output = new q_2(bytes, size);
                key.e(output);
                if (output.c - output.d != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                value = new com.google.crypto.tink.shaded.protobuf.k(bytes);
            } catch (IOException e) {
                throw new RuntimeException(key.b("ByteString"), e);
            }
            builder.d();
            KeyData.setValue((KeyData) builder.b, value);
            KeyMaterialType materialType = ((InternalKeyManager) this.primary).getKeyMaterialType();
            builder.d();
            KeyData.setKeyMaterialType((KeyData) builder.b, materialType);
            return (KeyData) builder.a();
        } catch (I_2 e) {
            // A proto parse failure is reported as a GeneralSecurityException.
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    public final byte[] obtainByteArray(int size) {
        ArrayPool arrayPool = (ArrayPool) this.secondary;
        // Without a pool, a plain new array of the requested size is returned.
        if (arrayPool == null) {
            return new byte[size];
        }
        return (byte[]) arrayPool.get(byte[].class, size);
    }

    public final void putResourceClasses(Class modelClass, Class resourceClass, Class transcodeClass, List resourceClasses) {
        // Locks the map itself, so puts from different threads are serialized.
        synchronized (this.secondary) {
            ((ArrayMap) this.secondary).put(new MultiClassKey(modelClass, resourceClass, transcodeClass), resourceClasses);
        }
    }

    /** Appends the value to the key's entry, inserting a new entry at the tail if needed. */
    public final void addToEntry(Poolable key, Object value) {
        // A key seen for the first time gets a new entry linked just before the head sentinel, at
        // the least recently used end that pollLastEntry reads first.
        LinkedEntry entry = (LinkedEntry) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            LinkedEntry head = (LinkedEntry) this.primary;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            ((Map) this.secondary).put(key, entry);
        } else {
            // An equal key is already stored, so the passed key is offered back.
            key.offer();
        }
        // The value list is created lazily on the first value for the entry.
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    public final void release(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            // The lock must be in the table and held by at least one thread, or this throws.
            Object found = ((Map) this.primary).get(safeKey);
            Preconditions.checkNotNull(found, "Argument must not be null");
            writeLock = (WriteLock) found;
            int interestedThreads = writeLock.interestedThreads;
            if (interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + writeLock.interestedThreads);
            }
            // Decrements the count; for example, 2 becomes 1 and the lock stays, while 1 becomes 0
            // and the lock is removed and given to the pool for reuse.
            if ((writeLock.interestedThreads = interestedThreads - 1) == 0) {
                WriteLock removed = (WriteLock) ((Map) this.primary).remove(safeKey);
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((ObjectPool) this.secondary).offer(removed);
            }
        }
        // Unlocking happens after leaving the synchronized block, so the table monitor is not held
        // while the write lock is released.
        writeLock.lock.unlock();
    }

    /** Takes a value from the least recently used entry, dropping entries that have none left. */
    public final Object pollLastEntry() {
        // Starts at the tail, the least recently used entry, and moves toward the head sentinel.
        LinkedEntry last = ((LinkedEntry) this.primary).prev;
        while (!last.equals(this.primary)) {
            ArrayList values = last.values;
            int size = values != null ? values.size() : 0;
            // A value is taken from the end of the entry's list; a non-null value ends the search.
            Object value = size > 0 ? last.values.remove(size - 1) : null;
            if (value != null) {
                return value;
            }
            // An entry with no values is unlinked, removed from the map, and its key offered back;
            // the walk then continues to the previous entry.
            LinkedEntry prev = last.prev;
            prev.next = last.next;
            last.next.prev = prev;
            Map entries = (Map) this.secondary;
            Object key = last.key;
            entries.remove(key);
            ((Poolable) key).offer();
            last = last.prev;
        }
        // Reached only when every entry was empty, leaving just the sentinel.
        return null;
    }

    public final void logFailure(zzjz failure) {
        // A null event is ignored; any error while building or sending is logged, not thrown.
        if (failure == null) {
            return;
        }
        try {
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) this.primary);
            builder.zza(failure);
            ((TransportHolder) this.secondary).log((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    public final void logFailureWithCode(zzjz failure, int code) {
        try {
            // Rebuilds the log context with the code and stores it, so this and all later events
            // carry the new code.
            zzks builder = (zzks) ((zzku) this.primary).zzn();
            builder.zza(code);
            this.primary = builder.zzf();
            logFailure(failure);
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    public final void logSuccess(zzkd success) {
        if (success == null) {
            return;
        }
        try {
            zzli builder = zzlk.zzc();
            // Same context and error handling as logFailure, with a success event in place of a
            // failure.
            builder.zzo((zzku) this.primary);
            builder.zzm(success);
            ((TransportHolder) this.secondary).log((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    public final void logEntry(zzlq entry) {
        try {
            // Unlike logFailure and logSuccess, there is no null check; a failure from a null
            // entry would be caught and logged.
            TransportHolder holder = (TransportHolder) this.secondary;
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) this.primary);
            builder.zzp(entry);
            holder.log((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }
}
