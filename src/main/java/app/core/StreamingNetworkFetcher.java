/*
 * Fetches images by id, in parts, over the active session's messaging, tracking one
 * StreamingFetchState per image id from fetchImage until completion, failure or cancellation.
 * fetchImage registers the state, then either enqueues a request at offset 0 or, when flag 206 is
 * on, first checks the staged disk cache for a partial entry and continues through
 * DiskLookupCallback. Incoming segments go through onDataReceived, which restarts the timeout,
 * appends the data, writes the first part to the partial cache, reports progress and, on
 * completion, posts an ImageLoadedEvent. removeFromPending ends tracking and records the end
 * reason in an optional LRU cache.
 */
package app.core;

import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StreamingNetworkFetcher extends ListenerFetcher {
    public static final String TAG = "LiteStreamingNetworkFetcher";
    private static final ThreadFactory THREAD_FACTORY = new ThreadConfig("FrescoNetworkReader", 10);
    /**
     * With a SynchronousQueue, each task goes straight to an idle thread or to a new one, up to
     * Integer.MAX_VALUE threads; threads beyond the one core thread exit after 30 idle seconds.
     */
    private static final ThreadPoolExecutor NETWORK_READ_EXECUTOR = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue(), THREAD_FACTORY);
    public StagedDiskCache diskCache;
    public final ExecutorService executor;
    public FetchScheduler fetchScheduler;
    public final LruCache lruCache;
    private final PooledByteBufferFactory byteBufferFactory;
    /**
     * Maps an image id to the StreamingFetchState awaiting data; every access synchronizes on the
     * map itself.
     */
    private final LongKeyedMap pendingStates = new LongKeyedMap(10);
    private final boolean timeoutEnabled;
    private final ScheduledExecutorService timeoutExecutor;
    public final boolean useCache;
    public volatile boolean cancelled;
    public AppContext poolFactory;
    public volatile ProxyFetcherRef proxyFetcherRef;

    public StreamingNetworkFetcher(AppContext poolFactory, PooledByteBufferFactory byteBufferFactory, FetchScheduler fetchScheduler) {
        this.poolFactory = poolFactory;
        this.useCache = FeatureFlags.getBoolean(188, false);
        this.fetchScheduler = fetchScheduler;
        // The scheduler's listener must point back here before its processQueue can send requests,
        // because processQueue reads the fetcher from it.
        fetchScheduler.listener = new FetchCallbacks(this);
        this.byteBufferFactory = byteBufferFactory;
        this.executor = NETWORK_READ_EXECUTOR;
        this.timeoutEnabled = FeatureFlags.isEnabled(1148);
        // Timeouts get their own single-thread scheduler only when the timeout flag is on;
        // otherwise the field stays null and scheduleTimeout does nothing.
        this.timeoutExecutor = this.timeoutEnabled ? Executors.newScheduledThreadPool(1, THREAD_FACTORY) : null;
        int val = FeatureFlags.getInt(1294);
        // A flag value of zero disables the recording of end reasons; any other value is the
        // LruCache maximum size.
        this.lruCache = val != 0 ? new LruCache(val) : null;
    }

    /**
     * Reads the state without removing it; an untracked id logs a warning and returns null, which
     * callers must handle.
     */
    public static StreamingFetchState removePendingState(StreamingNetworkFetcher fetcher, long imageId) {
        StreamingFetchState state;
        synchronized (fetcher.pendingStates) {
            state = (StreamingFetchState) fetcher.pendingStates.get(imageId, null);
        }
        if (state == null) {
            Log.w(TAG, "Received data for untracked imageId=" + imageId);
        }
        return state;
    }

    public static int getImageFetchCount(StreamingFetchState state) {
        RequestContext request = state.context.request;
        // Scan-spec requests use their endScan; every other request yields -1.
        if (request instanceof ScanSpecification) {
            return ((ScanSpecification) request).endScan - 0;
        }
        return -1;
    }

    public static void failFetch(StreamingNetworkFetcher fetcher, FetchStateBase fetchState, Throwable throwable, FetchEndReason reason) {
        long imageId;
        // A URI that does not parse falls back to id -1 for the removal and the recorded reason.
        try {
            imageId = ImageStore.parseId(fetchState.context.request.uri);
        } catch (Exception e) {
            Log.e(TAG, String.format("Failed extracting Image ID from URI %s", new Object[]{fetchState.context.request.uri}), e);
            imageId = -1;
        }
        String.format(null, "Image fetch failed imageId=%d reason=%s exception=%s", new Object[]{Long.valueOf(imageId), reason, throwable});
        removeFromPending(fetcher, imageId, reason);
        // Requires state.consumer to be set, which is why fetchImage assigns it before failing.
        fetchState.consumer.onFailure(throwable);
    }

    public static void scheduleTimeout(StreamingNetworkFetcher fetcher, StreamingFetchState state) {
        // Each call cancels any pending timer, without interrupting one that is running, and arms
        // a fresh one for timeoutMs. Because onDataReceived calls this for every segment, the
        // timeout measures the silence between segments.
        if (fetcher.timeoutEnabled) {
            if (state.timeoutFuture != null) {
                state.timeoutFuture.cancel(false);
            }
            state.timeoutFuture = fetcher.timeoutExecutor.schedule(FrescoTracing.wrapWithTrace(new TimeoutTask(fetcher, state), "LiteStreamingNetworkFetcher_scheduleTimeoutTimer"), state.timeoutMs, TimeUnit.MILLISECONDS);
        }
    }

    public static void notifyProgress(StreamingNetworkFetcher fetcher, StreamingFetchState state, int imageTotalBytes) {
        // The output stream is created once per state: sized to the total when that is positive,
        // or to the pool's first bucket size when the total is 0 or less.
        if (!state.initialized) {
            state.initialized = true;
            if (imageTotalBytes > 0) {
                state.outputStream = new PooledByteBufferConsumer(fetcher.byteBufferFactory.pool, imageTotalBytes);
            } else {
                BufferPool pool = fetcher.byteBufferFactory.pool;
                state.outputStream = new PooledByteBufferConsumer(pool, pool.bucketSizes[0]);
            }
        }
        try {
            // An IOException from the consumer fails the whole fetch with
            // CALLBACK_ONRESPONSE_EXCEPTION.
            state.consumer.onNewResult(state.buffer, imageTotalBytes);
        } catch (IOException e) {
            failFetch(fetcher, state, e, FetchEndReason.CALLBACK_ONRESPONSE_EXCEPTION);
        }
    }

    public final void fetchImage(StreamingFetchState state, FetchConsumer consumer) {
        long imageId;
        try {
            imageId = ImageStore.parseId(state.context.request.uri);
        } catch (Exception e) {
            // The consumer is assigned first so that failFetch can report the failure to it.
            state.consumer = consumer;
            failFetch(this, state, e, FetchEndReason.NON_NUMBER_URI);
            ErrorReporter3.reporter.softReport((short) 330, "Failed to map uri to image id: uri=" + state.context.request.uri + ", callerContext=" + state.context.callerContext, e);
            return;
        }
        state.consumer = consumer;
        state.context.addCallbacks(new ProducerCancelListener(this, state));
        // The state is registered before any request is sent, so replies for this id can be
        // matched in removePendingState.
        synchronized (this.pendingStates) {
            this.pendingStates.put(imageId, state);
        }
        // With flag 206 off the partial cache is not consulted, and the whole image is requested
        // from offset 0.
        if (!FeatureFlags.getBoolean(206, false)) {
            enqueue(state, imageId, 0);
            return;
        }
        StagedDiskCache cache = this.diskCache;
        CacheEvent partialKey = partialKey(imageId);
        StagingArea stagingArea = cache.stagingArea;
        // Look for a valid partial entry in the staging area first, then in the disk cache.
        boolean inStaging = false;
        synchronized (stagingArea) {
            Preconditions2.checkNotNull(partialKey);
            // Invalid staged entries are dropped and logged, so they count as absent.
            if (stagingArea.entries.containsKey(partialKey)) {
                CacheValue stagedValue = (CacheValue) stagingArea.entries.get(partialKey);
                synchronized (stagedValue) {
                    if (CacheValue.isValid(stagedValue)) {
                        inStaging = true;
                    } else {
                        stagingArea.entries.remove(partialKey);
                        Logger.warn(StagingArea.LOG_CLASS, "Found closed reference %d for key %s (%d)",
                                System.identityHashCode(stagedValue), partialKey.getKeyString(), System.identityHashCode(partialKey));
                    }
                }
            }
        }
        // A hit in staging, or a synchronous hit in the file cache, yields an already-completed
        // task. Only a miss schedules ContainsTask on the cache executor, and a failure to
        // schedule it yields a task that already holds the error.
        boolean cached = inStaging || cache.fileCache.contains(partialKey);
        TaskHandle containsAsync;
        if (cached) {
            containsAsync = TaskHandle.forResult(true);
        } else {
            try {
                Object token = FrescoTracing.beginSection("BufferedDiskCache_containsAsync");
                containsAsync = TaskHandle.call(new ContainsTask(cache, token, partialKey), cache.executor);
            } catch (Exception e) {
                Logger.error(StagedDiskCache.LOG_CLASS, e, "Failed to schedule disk-cache read for %s", partialKey.getKeyString());
                TaskCompletion failedSource = new TaskCompletion();
                failedSource.setError(e);
                containsAsync = failedSource.task;
            }
        }
        DiskLookupCallback lookupCallback = new DiskLookupCallback(this, imageId, state);
        Executor immediateExecutor = TaskHandle.IMMEDIATE_EXECUTOR;
        TaskCompletion continuationSource = new TaskCompletion();
        boolean completed;
        // Reading completed and adding the continuation under the same lock means the callback is
        // either queued before completion or run below, and is never lost in between.
        synchronized (containsAsync.lock) {
            synchronized (containsAsync.lock) {
                completed = containsAsync.completed;
            }
            if (!completed) {
                containsAsync.continuations.add(new ContinuationEntry(containsAsync, continuationSource, lookupCallback, immediateExecutor));
            }
        }
        if (completed) {
            try {
                // When the task has already completed, the callback runs on the calling thread
                // through the immediate executor, and any execution failure becomes the
                // continuation's error.
                immediateExecutor.execute(new TaskContinuation(continuationSource, lookupCallback, containsAsync));
            } catch (Exception e) {
                continuationSource.setError(new TaskExecutionException(e));
            }
        }
        // DiskLookupCompleteListener is attached to the continuation task, after
        // DiskLookupCallback.
        continuationSource.task.continueWith(new DiskLookupCompleteListener(this, state, imageId));
    }

    public static void removeFromPending(StreamingNetworkFetcher fetcher, long imageId, FetchEndReason reason) {
        synchronized (fetcher.pendingStates) {
            fetcher.pendingStates.remove(imageId);
        }
        // Records the last end reason per id, such as DONE or a failure reason; nothing is
        // recorded when the cache is disabled.
        if (fetcher.lruCache != null) {
            fetcher.lruCache.put(imageId, reason);
        }
    }

    public static final void cancelTimeout(StreamingFetchState state) {
        if (state.timeoutFuture != null) {
            state.timeoutFuture.cancel(false);
        }
        // Marking the state cancelled makes processQueue drop the fetch if it is still queued.
        state.cancelled.set(true);
        // The consumer is told here only when remainingStarts is 0; with -1 or a positive count
        // this method does not call it.
        if (state.remainingStarts == 0) {
            state.consumer.onCancellation();
        }
    }

    public static CacheEvent partialKey(long imageId) {
        // For id 42 the key string is "partial-42"; fetchImage looks up the same key that
        // writePartialToCache writes.
        return new PartialCacheKey("partial-" + imageId);
    }

    public static void writePartialToCache(StreamingNetworkFetcher fetcher, long imageId, StreamingFetchState state) {
        boolean hasBytes = false;
        if (FeatureFlags.getBoolean(206, false)) {
            if (state.bytes != null) {
                hasBytes = true;
            }
            if (hasBytes) {
                // firstPartLength is the received buffer length; when it is zero there is nothing
                // to store, so the write is skipped.
                int firstPartLength = state.buffer.length;
                if (firstPartLength == 0) {
                    String.format(null, "First part missing for image=%d, not writing to cache", new Object[]{Long.valueOf(imageId)});
                    return;
                }
                // The layout is a 6-byte header followed by the first firstPartLength bytes of
                // state.bytes.
                byte[] data = ConnectionFactory.allocate(firstPartLength + 6);
                System.arraycopy(state.bytes, 0, data, 6, firstPartLength);
                // Header: full image length (big-endian int), parallel value, end scan.
                int fileLength = state.bytes != null ? state.bytes.length : 0;
                // For a 70000-byte image (0x00011170), bytes 0 to 3 are 0x00, 0x01, 0x11 and 0x70.
                data[0] = (byte) (fileLength >> 24);
                data[1] = (byte) (fileLength >> 16);
                data[2] = (byte) (fileLength >> 8);
                data[3] = (byte) fileLength;
                int i = 0;
                if (state.parallel != null) {
                    i = state.parallel.intValue();
                }
                // Bytes 4 and 5 keep only the low 8 bits: parallel defaults to 0 when null, and a
                // fetch count of -1 is stored as 0xFF.
                data[4] = (byte) i;
                data[5] = (byte) getImageFetchCount(state);
                // The array becomes a pooled buffer, wrapped in a reference with the default
                // releaser and stored under the partial key.
                BufferReference bufferReference = BufferReference.of(fetcher.byteBufferFactory.newByteBuffer(data), BufferReference.DEFAULT_RELEASER);
                CacheValue cacheValue = new CacheValue(bufferReference);
                CacheEvent partialKey = partialKey(imageId);
                fetcher.diskCache.put(partialKey, cacheValue);
                String.format(null, "Wrote partial image data for image %d, length=%d/%d, parallel=%s, scans=%s", new Object[]{Long.valueOf(imageId), Integer.valueOf(firstPartLength), Integer.valueOf(firstPartLength / 14000), Byte.valueOf(data[4]), Byte.valueOf(data[5])});
            }
        }
    }

    public final void enqueue(StreamingFetchState state, long imageId, int offset) {
        FetchScheduler scheduler = this.fetchScheduler;
        ProducerContext context = state.context;
        // Prefetches always use DEFAULT_PRIORITY (LOW); other requests keep their context
        // priority.
        Priority priority = context.isPrefetch() ? FetchScheduler.DEFAULT_PRIORITY : context.priority();
        QueuedFetch queuedFetch = new QueuedFetch(state, imageId, offset, priority, state.queueToken);
        // Adding and processing under the same lock lets the new entry compete for a slot at once;
        // processQueue's own lock on the same monitor is reentrant.
        synchronized (scheduler.pendingQueue) {
            scheduler.pendingQueue.add(queuedFetch);
            FetchScheduler.processQueue(scheduler);
        }
    }

    public final boolean onDataReceived(StreamingFetchState state, long imageId, int totalSize, int offset, int length, IncomingMessage data, int firstPartLength) {
        // Every arriving segment restarts the timeout.
        scheduleTimeout(this, state);
        String.format(null, "Received data for image id=%d: segment=[%d - %d], total=%d", new Object[]{Long.valueOf(imageId), Integer.valueOf(offset), Integer.valueOf(offset + length), Integer.valueOf(totalSize)});
        try {
            state.addData(data, offset, length, totalSize);
        } catch (ArrayIndexOutOfBoundsException e) {
            ErrorReporter3.reporter.softReport((short) 561, String.format(Locale.US, "addData-failed id=%d partially_cached=%b total_size=%d ", Long.valueOf(imageId), Boolean.valueOf(state.partiallyCached), Integer.valueOf(totalSize)), e);
            failFetch(this, state, e, FetchEndReason.ADD_DATA_OOB);
            return false;
        }
        // Once exactly the first part has arrived but the image is not complete, the state moves
        // to status 8, its timer stops and the first part is written to the partial cache.
        if (state.buffer.length == firstPartLength && !state.isComplete()) {
            state.status = 8;
            if (state.timeoutFuture != null) {
                state.timeoutFuture.cancel(false);
            }
            writePartialToCache(this, imageId, state);
        }
        notifyProgress(this, state, totalSize);
        String.format(null, "NETWORK_READ_EXECUTOR: active=%d, pool_size=%d, largest_pool=%d", new Object[]{Integer.valueOf(NETWORK_READ_EXECUTOR.getActiveCount()), Integer.valueOf(NETWORK_READ_EXECUTOR.getPoolSize()), Integer.valueOf(NETWORK_READ_EXECUTOR.getLargestPoolSize())});
        // Completion cancels the timer, ends tracking with DONE and posts the full bytes as an
        // ImageLoadedEvent; the method returns true for every segment that was added.
        if (state.isComplete()) {
            if (state.timeoutFuture != null) {
                state.timeoutFuture.cancel(false);
            }
            removeFromPending(this, imageId, FetchEndReason.DONE);
            byte[] bytes = state.bytes;
            this.poolFactory.post(new ImageLoadedEvent(bytes, imageId, false));
        }
        return true;
    }

    @Override
    public final void fetch(FetchState state, FetchConsumer consumer) {
        fetchImage((StreamingFetchState) state, consumer);
    }

    @Override
    public final FetchState createFetchState(ImagePool pool, ProducerContext context) {
        // The int product is widened to long, so the default flag value of 10 gives 10000 ms.
        long timeoutMs = FeatureFlags.getInt(1685, 10) * 1000;
        return new StreamingFetchState(pool, context, IoExecutor.INSTANCE, timeoutMs);
    }

    @Override
    public final void onFetchCompletion(FetchState state, int byteSize) {
        StreamingFetchState streamingState = (StreamingFetchState) state;
        // Listeners receive the state's own cancelled flag, whereas ProxyNetworkFetcher passes
        // false.
        super.notifyListeners(streamingState, byteSize, streamingState.cancelled.get());
    }
}
