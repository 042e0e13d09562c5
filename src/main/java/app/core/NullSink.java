package app.core;

/**
 * The JSON null, for an entry that has no value.
 */
public final class NullSink extends TransformEntry {
    @Override
    public StringBuilder toBuilder() {
        return new StringBuilder("null");
    }
}
