package app.core;

import java.io.Serializable;

/**
 * Mutable boolean box. Changing value while it sits in a hashed collection makes the entry
 * unreachable.
 */
public final class SerializableBoolean implements Serializable, Comparable {

    public boolean value;

    public SerializableBoolean() {}

    public SerializableBoolean(boolean initialValue) {
        value = initialValue;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on value, which matches hashCode.
        return obj instanceof SerializableBoolean && value == ((SerializableBoolean) obj).value;
    }

    /**
     * Returns the hash code for this {@code Boolean}.
     *
     * @return {@code 1231} if this {@code Boolean} object represents the value
     * {@code true}, {@code 1237} otherwise.
     */
    @Override
    public final int hashCode() {
        return (value ? Boolean.TRUE : Boolean.FALSE).hashCode();
    }

    /**
     * Returns the {@code String} object representing the specified boolean's value.
     *
     * @return if the specified boolean is {@code true}, then the string
     * {@code "true"} will be returned, otherwise the string {@code "false"} will be returned.
     */
    @Override
    public final String toString() {
        return String.valueOf(value);
    }

    @Override
    public final int compareTo(Object obj) {
        SerializableBoolean serializableBoolean;
        serializableBoolean = (SerializableBoolean) obj;
        boolean thisValue = value;
        boolean otherValue = serializableBoolean.value;
        if (thisValue == otherValue) return 0;
        else if (thisValue) return 1;
        else return -1;
    }
}
