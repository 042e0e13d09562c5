package app.core;

/**
 * The Optional that holds a value, never null.
 */
public final class Present extends Optional {
    public final Object reference;

    public Present(Object reference) {
        this.reference = reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public Object get() {
        return this.reference;
    }
}
