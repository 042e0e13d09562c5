package app.core;

/**
 * The JSON null value; the argument is ignored.
 */
public final class NullJsonValue extends JsonValue {
    public NullJsonValue(Object ignored) {
    }

    @Override
    public String toString() {
        return "null";
    }
}
