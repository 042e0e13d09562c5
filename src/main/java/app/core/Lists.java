package app.core;

import java.util.List;

/**
 * Pair of two raw lists whose references are fixed; the lists are stored as given, not copied.
 */
public final class Lists {
    public final List first;
    public final List second;

    public Lists(List first, List second) {
        this.first = first;
        this.second = second;
    }
}
