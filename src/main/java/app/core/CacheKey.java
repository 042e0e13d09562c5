package app.core;

/**
 * The memory cache key of one frame of an image: the image's key and the frame number.
 */
public final class CacheKey implements CacheEvent {
    public final CacheEvent imageKey;
    public final int frameNumber;

    public CacheKey(CacheEvent imageKey, int frameNumber) {
        this.imageKey = imageKey;
        this.frameNumber = frameNumber;
    }

    @Override
    public String getKeyString() {
        return this.imageKey.getKeyString() + "_" + this.frameNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey key = (CacheKey) other;
        return this.frameNumber == key.frameNumber && this.imageKey.equals(key.imageKey);
    }

    @Override
    public int hashCode() {
        return this.imageKey.hashCode() * 1013 + this.frameNumber;
    }
}
