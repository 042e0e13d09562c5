package app.core;

/**
 * The kinds of media an interaction waits on until they end.
 */
public enum LogCategory {
    IMAGE,
    VIDEO
}
