package app.core;

import android.util.Log;

/**
 * All the bytes of a fetched image, on their way to the session's image cache. As a loop event
 * (IMAGE_RECEIVED) the session measures the image and puts it in its cache, then posts FETCHED for
 * the id, or, when the bytes don't decode, a logged failure.
 */
public final class ImageLoadedEvent {
    public final byte[] bytes;
    public final long imageId;
    public final boolean fromDiskCache;

    public ImageLoadedEvent(byte[] bytes, long imageId, boolean fromDiskCache) {
        this.bytes = bytes;
        this.imageId = imageId;
        this.fromDiskCache = fromDiskCache;
    }

    public LoopEvent toLoopEvent(ActiveSession session) {
        LoopEvent event = EventFactory.create(EventType.IMAGE_RECEIVED);
        event.session = session;
        event.payload = this.bytes;
        event.longValue = this.imageId;
        event.primaryId = 0;
        event.secondaryId = this.bytes.length;
        LoopEvent fetched = EventFactory.create(EventType.FETCHED);
        fetched.longValue = this.imageId;
        event.successEvent = fetched;
        LoopEvent failed = EventFactory.create(EventType.RUNNABLE);
        long id = this.imageId;
        failed.runnable = () -> Log.w("ImageLoadedEvent", "Fetched image " + id + " could not be decoded");
        event.failureEvent = failed;
        return event;
    }
}
