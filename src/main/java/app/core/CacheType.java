/*
 * Maps each cache category to the folder name string that toString returns, which the cleanup code
 * passes when selecting cache folders to clear.
 */
package app.core;

public enum CacheType {
    FONT("font"),
    VIDEO("video"),
    VIDEO_EXO_PLAYER("ExoPlayerCacheDir"),
    IMAGES("images"),
    IMAGE_CACHE("image_cache"),
    OTHER("other");
    
    public final String value;

    private CacheType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
