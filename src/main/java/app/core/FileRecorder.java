package app.core;

/**
 * Where a disk cache would record its file errors; DiskCacheManager is given one and keeps it.
 */
public interface FileRecorder {
}
