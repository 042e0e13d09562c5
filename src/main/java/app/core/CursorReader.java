package app.core;

/**
 * Reads the current row of a cache index: the entry's key, and the length and offset of its bytes.
 */
public interface CursorReader {
    Object readKey();

    long readLength();

    long readOffset();
}
