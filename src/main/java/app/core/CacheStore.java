package app.core;

/**
 * Where a session's logged records are kept until they are sent.
 */
public interface CacheStore {
}
