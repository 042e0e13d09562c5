package app.core;

/**
 * A value under an Integer key.
 */
public final class KeyedValue {
    public final Integer key;
    public final Object value;

    public KeyedValue(Integer key, Object value) {
        this.key = key;
        this.value = value;
    }
}
