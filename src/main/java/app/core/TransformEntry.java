package app.core;

/**
 * A value written into a JSON list: toBuilder gives its JSON text.
 */
public abstract class TransformEntry {
    public abstract StringBuilder toBuilder();
}
