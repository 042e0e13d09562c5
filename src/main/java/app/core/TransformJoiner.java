package app.core;

/**
 * Joins JSON entries into a JSON array: builder holds "[" and the entries appended so far.
 */
public final class TransformJoiner {
    public final StringBuilder builder = new StringBuilder("[");

    @Override
    public String toString() {
        return builder.toString() + "]";
    }
}
