package app.core;

/**
 * The kind of volume a folder sits on, as StorageReporter groups its reports.
 */
public enum StorageType {
    UNKNOWN,
    INTERNAL,
    EMULATED,
    REMOVABLE
}
