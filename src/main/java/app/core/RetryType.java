package app.core;

/**
 * The kind of rule a RetryStrategy follows.
 */
public enum RetryType {
    BACK_OFF
}
