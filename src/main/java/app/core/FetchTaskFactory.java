/*
 * Handles message 2, whose obj is a FetchRequest: it flushes the owner's fetchQueue, looks up the
 * request's image from the host and, if the host has one, posts a DecodeRunnable for it to
 * decodeQueue. Any other message type throws.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public final class FetchTaskFactory implements Handler.Callback {
    public final ImageFetcher2 owner;

    public FetchTaskFactory(ImageFetcher2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what != 2) {
            throw new UnsupportedOperationException("Unsupported message type: " + what);
        } else {
            FetchRequest request = (FetchRequest)msg.obj;
            ImageFetcher2 fetcher = this.owner;
            fetcher.fetchQueue.flush();
            ImageRecord record = fetcher.host.getImage(request.requestId, false);
            if (record != null) {
                fetcher.decodeQueue.post(new DecodeRunnable(fetcher, request.requestId, record));
            }

            return true;
        }
    }
}
