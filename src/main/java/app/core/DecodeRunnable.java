package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.Pair;

/**
 * Decodes an image that the host now holds, on ImageFetcher2's decode queue, for the fetch
 * pending under its id, and hands the bitmap to the main queue (message 3, which MainTaskFactory
 * handles). A fetch no longer pending is skipped; bytes that do not decode are logged and the
 * fetch stays pending.
 */
public final class DecodeRunnable implements Runnable {
    public final ImageFetcher2 fetcher;
    public final long id;
    public final ImageRecord record;

    public DecodeRunnable(ImageFetcher2 fetcher, long id, ImageRecord record) {
        this.fetcher = fetcher;
        this.id = id;
        this.record = record;
    }

    @Override
    public final void run() {
        PendingFetch fetch = (PendingFetch) fetcher.pendingRequests.get(id);
        if (fetch == null) {
            return;
        }
        byte[] data = record.getData();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, record.getPayloadLength());
        if (bitmap == null) {
            DebugLog.warn("ImageFetcher", "image/decode/failed/bytes of image " + id + " did not decode");
            return;
        }
        ReferenceCountedBitmap result = new ReferenceCountedBitmap(fetch.request, bitmap,
                new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        fetcher.mainQueue.sendMessage(3, 0, 0, Pair.create(id, result));
    }
}
