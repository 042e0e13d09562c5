/*
 * Hands out one shared fetch per request id. The constructor builds three handler-backed queues
 * (fetch on the given looper, decode on a shared queue or a dedicated thread, main on the main
 * looper), picks a decoder by feature flag, and registers a HostListener that sees a read-only
 * view of pendingRequests. fetch() asks the decoder for a ready result first; otherwise it records
 * the request and posts message 2 to the fetch queue, so repeat calls for that id return the same
 * PendingFetch while its entry stays. cancelPending() runs the decoder cancel on the main thread.
 */
package app.core;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

public final class ImageFetcher2 {

    /**
     * Keyed by request id; the HostListener reads it through an unmodifiable view backed by this
     * map, so it sees later puts.
     */
    public final Map pendingRequests = Collections.synchronizedMap(new ArrayMap<>());

    public final Context context;
    public final ScreenImageCache host;
    public final ErrorReporter2 cacheStore;
    public final BinderHandle fetchQueue;
    public final BinderHandle decodeQueue;
    public final BinderHandle mainQueue;
    public final ImageDecoder decoder;

    public ImageFetcher2(Context context, ScreenImageCache host, ErrorReporter2 cacheStore, Looper looper) {
        this.context = context;
        this.host = host;
        this.cacheStore = cacheStore;
        fetchQueue = HandlerFactory.createHandler(
                "IMAGE-FETCHER-FETCH",
                looper,
                new FetchTaskFactory(this)
        );

        BinderHandle queue;

        if (FeatureFlags.isEnabled(1078)) {
            queue = SharedWorkQueue.INSTANCE;
        } else {
            // Priority 10 is passed to the thread, and it is started first because getLooper()
            // returns null for a thread that is not alive.
            HandlerThread thread = new HandlerThread("decode_thread", 10);

            thread.start();

            queue = HandlerFactory.createHandler(
                    "IMAGE-FETCHER-DECODE",
                    thread.getLooper(),
                    null
            );
        }

        decodeQueue = queue;

        mainQueue = HandlerFactory.createHandler(
                "IMAGE-FETCHER-MAIN",
                Looper.getMainLooper(),
                new MainTaskFactory(this)
        );

        ImageDecoder decoder;

        if (FeatureFlags.isEnabled(1944)) {
            decoder = new DefaultDecoder();
        } else {
            decoder = new FallbackDecoder();
        }

        this.decoder = decoder;

        HostListener listener = new HostListener(
                this,
                host,
                decodeQueue,
                Collections.unmodifiableMap(pendingRequests)
        );

        // The contains check keeps an equal listener from being registered twice on the host.
        if (!host.listeners.contains(listener)) {
            host.listeners.add(listener);
        }
    }

    /**
     * The fetch of the request's id: one with its result at once when the memory cache holds the
     * decoded image, else the pending one, started (asked of the host on the fetch queue) if none
     * was; its listeners run on the main thread once the image is decoded.
     */
    public final PendingFetch fetch(FetchRequest request) {
        PendingFetch fetch;
        // Locking the synchronized map itself makes the lookup, decoder check and put one atomic
        // step, so two threads asking for the same id cannot both post a fetch.
        synchronized (pendingRequests) {
            fetch = (PendingFetch) pendingRequests.get(request.requestId);
            if (fetch == null) {
                fetch = new PendingFetch();
                fetch.request = request;
                fetch.result = (ReferenceCountedBitmap) decoder.get(request.requestId);
                // A decoder hit returns a fresh PendingFetch that is never stored, so the next
                // call for that id checks the decoder again.
                if (fetch.result == null) {
                    pendingRequests.put(request.requestId, fetch);
                    fetchQueue.sendMessage(2, 0, 0, request);
                }
            }
        }
        return fetch;
    }

    public final void cancelPending() {
        // Called directly when already on the main thread; from any other thread the cancel is
        // queued as a CancelTask on the main thread executor.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ImageDecoder.cancel(decoder, -1);
        } else {
            MainThreadExecutor.instance.execute(new CancelTask(this));
        }
    }

}
