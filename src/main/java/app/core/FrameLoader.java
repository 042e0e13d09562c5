package app.core;

/**
 * The frame bitmaps of an animated image, by frame number. Handles handed out belong to the
 * caller, who closes them; put and putSingle keep their own handles and leave the caller's open.
 */
public interface FrameLoader {
    /** Whether the frame is cached. */
    boolean contains(int frameNumber);

    /**
     * Takes out of the cache a frame bitmap no one else holds, for the caller to draw another frame
     * into; null when there is none.
     */
    CloseableReference popReusable(int frameNumber, int width, int height);

    /** The cached frame, or null. */
    CloseableReference get(int frameNumber);

    /** The last frame drawn (kept by putSingle), to show while a frame is missing; or null. */
    CloseableReference getSingleton(int frameNumber);

    /** Caches a frame prepared ahead of drawing. */
    void put(int frameNumber, CloseableReference bitmap, int frameType);

    /** Keeps the frame just drawn as the last one drawn. */
    void putSingle(int frameNumber, CloseableReference bitmap, int frameType);

    /** Releases every frame held. */
    void clear();
}
