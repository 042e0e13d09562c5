/*
 * Coordinates bitmap decoding. A static ImageDecoder, built by the first constructor call and
 * shared by all instances, holds decoded bitmaps. Each instance queues decode work on its own
 * single-thread executor. decodeAsync skips parameters already in pendingRequests, so a given set
 * of DecoderParameters is queued at most once while it stays there.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ultra.lite.mod.common.AndroidDeviceUtil;

public final class ImageDecoderManager {
    /**
     * Set only when null, so later instances reuse the first one whatever their context.
     */
    public static ImageDecoder decoder;
    public static final Map instances = Collections.synchronizedMap(new WeakHashMap());
    public final Context context;
    public final Set pendingRequests = new HashSet();
    private final DecodeQueue decodeQueue;
    public final Object lock = new Object();
    private int hitCount = 0;
    private int requestCount = 0;

    /**
     * Every lookup counts in requestCount, but only non-null, unrecycled results count in
     * hitCount; a recycled bitmap counts as a miss.
     */
    public final Bitmap getCachedBitmap(DecoderParameters decoderParameters) {
        Bitmap bitmap = (Bitmap) decoder.get(decoderParameters);
        this.requestCount++;
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        this.hitCount++;
        return bitmap;
    }

    public static void decodeAsync(ImageDecoderManager imageDecoderManager, byte[] bytes, int length, long requestId, DecoderParameters decoderParameters, ImageViewRef imageViewRef) {
        try {
            synchronized (imageDecoderManager.lock) {
                if (!imageDecoderManager.pendingRequests.contains(decoderParameters)) {
                    DecodeTask decodeTask = new DecodeTask(imageDecoderManager, bytes, length, requestId, decoderParameters, imageViewRef);
                    // The task is submitted before the parameters are recorded, so if submit
                    // throws, the request is not marked pending and can be queued again.
                    imageDecoderManager.decodeQueue.submit(decodeTask);
                    imageDecoderManager.pendingRequests.add(decoderParameters);
                }
            }
        } catch (Exception e) {
            // Failures are reported and logged, not rethrown, so the caller gets no signal.
            ErrorReporter3.instance.reportError((short) 259, " create decode image thread error", e);
            Log.e("ImageDecoderManager", "create decode image thread error:" + decoderParameters.toString());
        }
    }

    public ImageDecoderManager(Context context) {
        this.context = context;
        if (decoder == null) {
            // An eighth of the memory budget, capped to the int range.
            long memoryClassBytes = AndroidDeviceUtil.getMemoryClassBytes() / 8;
            // For example, 268435456 bytes gives a capacity of 33554432; only a quotient above
            // Integer.MAX_VALUE is clamped.
            int capacity = Integer.MAX_VALUE;
            if (memoryClassBytes <= Integer.MAX_VALUE) {
                capacity = (int) memoryClassBytes;
            }
            // Feature flag 1945 picks the cache implementation; both implementations get the same
            // capacity.
            if (FeatureFlags.isEnabled(1945)) {
                decoder = new ManagerLargeMemoryCache(this, capacity);
            } else {
                decoder = new ManagerImageDecoder(this, capacity);
            }
        }
        // One core and one maximum thread with an unbounded LinkedBlockingQueue, so decode tasks
        // run one at a time in submit order and are never rejected for queue size.
        this.decodeQueue = TaskQueueFactory.create("IMAGE-DECODER-MANAGER", new ThreadPoolExecutor(1, 1, 2147483647L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ImageDecoderThreadFactory()));
    }
}
