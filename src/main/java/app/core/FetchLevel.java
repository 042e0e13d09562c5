package app.core;

/**
 * How far a request may go for its image: the lower the value, the further (FULL_FETCH goes to
 * the network, DISK_CACHE stops at the disk cache).
 */
public enum FetchLevel {
    FULL_FETCH(1),
    DISK_CACHE(2),
    ENCODED_MEMORY_CACHE(3),
    BITMAP_MEMORY_CACHE(4);

    public final int value;

    FetchLevel(int value) {
        this.value = value;
    }
}
