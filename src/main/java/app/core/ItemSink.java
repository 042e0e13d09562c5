package app.core;

/**
 * Where the items of a sync pass are handed on.
 */
public interface ItemSink {
}
