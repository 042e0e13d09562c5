package app.core;

/**
 * Where a fetch's encoded image goes once its bytes are read. A fetch state keeps it next to its
 * producer context for whoever reads the fetched bytes.
 */
public interface ImagePool {
}
