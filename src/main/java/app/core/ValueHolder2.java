package app.core;

/**
 * A value that UnwrappableValue.unwrap can read: literal and cached values hold theirs, others
 * give it from get.
 */
public abstract class ValueHolder2 extends UnwrappableValue {
    public abstract Object get();
}
