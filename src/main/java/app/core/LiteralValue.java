package app.core;

/**
 * A Bloks value that wraps a Java object as it is: a list (a Bloks array), a map, a component or
 * anything else. Two literals are equal when the objects they hold are, so they can key a map and
 * be matched.
 */
public class LiteralValue extends ValueHolder2 implements BloksValue {
    public final Object value;

    public LiteralValue(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof LiteralValue && java.util.Objects.equals(((LiteralValue) other).value, value);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
