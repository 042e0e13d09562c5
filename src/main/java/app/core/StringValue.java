package app.core;

/**
 * A Bloks string.
 */
public final class StringValue extends LiteralValue {
    public StringValue(String value) {
        super(value);
    }
}
