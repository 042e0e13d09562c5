package app.core;

/**
 * A byte range of a cached image; -1 at both ends marks an image whose bytes are all there.
 */
public final class EntryRange {
    public int start;
    public int end;
}
