package app.core;

/**
 * Why image loads started or why a load tracking ended.
 */
public enum LoadReason {
    PREFETCH,
    NOT_SHOWN
}
