package app.core;

/**
 * The image host of a session: it holds the images that screens name, by id, and gives memory
 * back on demand.
 */
public interface FetchHost {
    /**
     * The held image with this id, or null while it is not (completely) held.
     */
    ImageRecord getImage(long id, boolean priority);

    /**
     * Frees cached images until at least minFreeSpace bytes of heap are free.
     */
    void trimMemory(int minFreeSpace);

    /** Holds the image's bytes under its id, with its width and height. */
    void putImage(long imageId, byte[] imageBytes, int width, int height, boolean fromDiskCache, boolean didUseMarker);

    /** Tells the host's listeners that the image with this id was fetched. */
    void onFetched(long imageId);
}
