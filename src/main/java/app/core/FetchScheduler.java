/*
 * Keeps a bounded set of in-flight image-part requests and a priority queue of waiting ones, all
 * guarded by the pendingQueue monitor. Fetches are added by the streaming fetcher's enqueue. Each
 * processQueue call starts at most one of them when the in-flight count is under a flag-controlled
 * limit, and removeAndProcess frees a slot and starts the next. The listener must be set before
 * processQueue polls anything, because it supplies the fetcher that sends the request.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;

public final class FetchScheduler {
    public static final Priority DEFAULT_PRIORITY = Priority.LOW;
    private final LongKeyedMap inFlightSet = new LongKeyedMap(10);
    public FetchCallbacks listener;
    public final AppContext pools;
    /**
     * A raw PriorityQueue with no comparator, so entries are ordered by QueuedFetch's natural
     * ordering.
     */
    public final PriorityQueue pendingQueue = new PriorityQueue();

    public FetchScheduler(AppContext poolFactory) {
        this.pools = poolFactory;
    }

    public static void processQueue(FetchScheduler scheduler) {
        synchronized (scheduler.pendingQueue) {
            LongKeyedMap inFlight = scheduler.inFlightSet;
            if (inFlight.needsCleanup) {
                LongKeyedMap.cleanUp(inFlight);
            }
            // The limit comes from a feature flag that defaults to 10000; at or above it nothing
            // is polled, and the entry waits for a later removeAndProcess call.
            if (inFlight.size < FeatureFlags.getInt(1684, 10000)) {
                QueuedFetch queuedFetch = (QueuedFetch) scheduler.pendingQueue.poll();
                if (queuedFetch != null) {
                    scheduler.inFlightSet.put(queuedFetch.imageId, true);
                    FetchCallbacks fetchCallbacks = scheduler.listener;
                    FetchStateBase fetchState = queuedFetch.fetchState;
                    long imageId = queuedFetch.imageId;
                    int offset = queuedFetch.offset;
                    StreamingFetchState state = (StreamingFetchState) fetchState;
                    StreamingNetworkFetcher networkFetcher = fetchCallbacks.fetcher;
                    // A fetch cancelled while queued frees its id and starts the next entry
                    // instead of sending a request; re-entering the monitor here is allowed
                    // because Java locks are reentrant.
                    if (state.cancelled.get()) {
                        removeAndProcess(networkFetcher.fetchScheduler, imageId);
                        return;
                    }
                    // A value of -1 is left untouched, so only states that track starts are
                    // counted.
                    if (state.remainingStarts != -1) {
                        state.remainingStarts++;
                    }
                    MessageHelper.requestImagePart(networkFetcher.poolFactory.activeSession, imageId, offset, 1, StreamingNetworkFetcher.getImageFetchCount(state));
                    // Each request that is sent arms the state's timeout.
                    StreamingNetworkFetcher.scheduleTimeout(networkFetcher, state);
                }
            }
        }
    }

    public static void removeAndProcess(FetchScheduler scheduler, long imageId) {
        synchronized (scheduler.pendingQueue) {
            scheduler.inFlightSet.remove(imageId);
            processQueue(scheduler);
        }
    }

    public final void updatePriority(FetchStateBase fetchState, Priority priority) {
        synchronized (this.pendingQueue) {
            // PriorityQueue does not reorder entries whose fields change, so each match is removed
            // through the iterator and rebuilt with the new priority, keeping its imageId, offset
            // and queueToken, then re-added after the loop.
            ArrayList arrayList = new ArrayList();
            Iterator it = this.pendingQueue.iterator();
            while (it.hasNext()) {
                QueuedFetch queuedFetch = (QueuedFetch) it.next();
                FetchStateBase queuedState = queuedFetch.fetchState;
                if (fetchState == queuedState) {
                    arrayList.add(new QueuedFetch(queuedState, queuedFetch.imageId, queuedFetch.offset, priority, queuedFetch.queueToken));
                    it.remove();
                }
            }
            this.pendingQueue.addAll(arrayList);
        }
    }
}
