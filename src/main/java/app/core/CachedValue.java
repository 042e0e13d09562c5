package app.core;

/**
 * A value worked out once and kept; unwrap reads the kept value.
 */
public final class CachedValue extends ValueHolder2 {
    public final Object value;

    public CachedValue(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
