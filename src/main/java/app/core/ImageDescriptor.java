package app.core;

/**
 * Mutable record of an image's width, height, scale, quality, key, sample size and timestamp, with
 * MemoryStats snapshots before and after; the constructor stores each argument as given, with no
 * checks.
 */
public final class ImageDescriptor {
    public int width;
    public int height;
    public float scale;
    public int quality;
    public String key;
    public MemoryStats before;
    public MemoryStats after;
    public long timestamp;
    public int sampleSize;

    public ImageDescriptor(int width, int height, float scale, int quality, String key, MemoryStats before,
                           MemoryStats after, long timestamp, int sampleSize) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.quality = quality;
        this.key = key;
        this.before = before;
        this.after = after;
        this.timestamp = timestamp;
        this.sampleSize = sampleSize;
    }
}
