/*
 * Handler callback that finishes a fetch: for message 3 it takes a request id and its decoded
 * ReferenceCountedBitmap, caches the bitmap when allowed, and hands it to the listeners of the
 * matching PendingFetch. Other message codes throw.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MainTaskFactory implements Handler.Callback {
    public final ImageFetcher2 owner;

    public MainTaskFactory(ImageFetcher2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what != 3) {
            throw new UnsupportedOperationException("Unsupported message type: " + what);
        } else {
            Pair pair = (Pair)msg.obj;
            ImageFetcher2 fetcher = this.owner;
            long requestId = (Long)pair.first;
            ReferenceCountedBitmap result = (ReferenceCountedBitmap)pair.second;
            fetcher.mainQueue.flush();

            try {
                // Takes an extra reference for the length of this handler; the release in finally
                // gives it back even if caching or notifying throws.
                result.acquireBitmap();
                int byteCount = result.byteCount;
                ImageDecoder decoder = fetcher.decoder;
                int capacity;
                synchronized (decoder) {
                    capacity = decoder.capacity;
                }

                // Cache only results that fit and were not marked to bypass the cache
                if (byteCount < capacity && !result.source.skipCache) {
                    fetcher.decoder.put(requestId, result);
                }

                Map pending = fetcher.pendingRequests;
                Long key = requestId;
                // Removing the entry means a second completion for the same id finds nothing and
                // is logged as an error.
                PendingFetch fetch = (PendingFetch)pending.remove(key);
                if (fetch == null) {
                    String message = String.format(Locale.US, "image/fetch complete/fetch for image %d does not exist", key);
                    fetcher.cacheStore.logError((short)357, message, new IllegalStateException(message));
                } else {
                    fetch.result = result;
                    // Listeners are notified while holding the set's lock, so code that also locks
                    // the set cannot change it during the loop.
                    synchronized (fetch.listeners) {
                        for (FetchListener listener : (Set<FetchListener>) fetch.listeners) {
                            Notifier.dispatch(listener.callback);
                        }
                    }
                }
            } finally {
                result.release();
            }

            return true;
        }
    }
}
