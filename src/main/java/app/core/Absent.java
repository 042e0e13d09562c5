package app.core;

/**
 * The Optional that holds no value; there is one instance.
 */
public final class Absent extends Optional {
    public static final Absent INSTANCE = new Absent();

    private Absent() {
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public Object get() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }
}
