/*
 * Map from keys to weakly held entries, whose stale keys are removed using a reference queue.
 * Entries are registered as CacheKeyReferences on referenceQueue. Once their objects are
 * collected, pruneCollected drains the queue and removes each key from the map. The cache also
 * holds an executor, a clock counting from boot, and prune and clear tasks bound to it.
 */
package app.core;

import com.facebook.common.time.RealtimeSinceBootClock;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class WeakCache {

    public static final Class logTag = WeakCache.class;

    public Clock3 clock;
    public final ScheduledExecutorService executor;
    public boolean pruneScheduled;
    public Map entries;
    public ScheduledFuture pruneFuture;
    public ReferenceQueue referenceQueue;
    public CacheListener listener;
    public final Runnable pruneRunnable = new PruneTask(this);

    public final Runnable clearRunnable = new ClearTask(this);

    public WeakCache(ScheduledExecutorService scheduledExecutorService, CacheListener cacheListener) {
        executor = scheduledExecutorService;
        entries = new HashMap();
        referenceQueue = new ReferenceQueue();
        clock = RealtimeSinceBootClock.A00;
        listener = cacheListener;
    }

    public static void pruneCollected(WeakCache weakCache) {

        CacheKeyReference ref;

        // Runs under the cache's lock, so removals do not interleave with other code synchronized
        // on the cache.
        synchronized(weakCache) {

            // poll never blocks; the loop ends as soon as no collected reference is waiting.
            while ((ref = (CacheKeyReference)weakCache.referenceQueue.poll()) != null) {

                // Only the key is needed, since the referent is already gone.
                weakCache.entries.remove(ref.key);
            }
            return;
        }


    }
}
