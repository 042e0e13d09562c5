package app.core;

/**
 * The object a BoundedLruMap belongs to.
 */
public interface CacheOwner {
}
