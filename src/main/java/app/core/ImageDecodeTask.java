package app.core;

import android.graphics.Bitmap;

/**
 * Main-thread step of an image action that the server asked for at the last touch point: it
 * carries the decoded image and the action's flags, and hands them to its callback.
 */
public final class ImageDecodeTask implements Runnable {
    public final MainActivityDelegate delegate;
    public final Bitmap bitmap;
    public final ImageRecord record;
    public final long imageId;
    public final byte bitmask;
    public final boolean isSave;
    public final int x;
    public final int y;
    public final boolean recycleKey;
    public final String dispatcher;
    public final boolean attachImageData;
    public final DecodeCallback callback;
    public final boolean cache;

    public ImageDecodeTask(MainActivityDelegate delegate, Bitmap bitmap, ImageRecord record, long imageId, byte bitmask,
            boolean isSave, int x, int y, boolean recycleKey, String dispatcher, boolean attachImageData,
            DecodeCallback callback, boolean cache) {
        this.delegate = delegate;
        this.bitmap = bitmap;
        this.record = record;
        this.imageId = imageId;
        this.bitmask = bitmask;
        this.isSave = isSave;
        this.x = x;
        this.y = y;
        this.recycleKey = recycleKey;
        this.dispatcher = dispatcher;
        this.attachImageData = attachImageData;
        this.callback = callback;
        this.cache = cache;
    }

    @Override
    public final void run() {
        callback.onDecoded(this);
    }
}
