package app.core;

/**
 * Something whose current content can be let go so it can be used again.
 */
public interface Reusable {
    void release();
}
