package app.core;

/**
 * What an app folder holds, as StorageReporter labels it: cache, data files or the whole app
 * data directory.
 */
public enum StorageDataType {
    CACHE,
    DATA_FILES,
    APPLICATION_INFO
}
