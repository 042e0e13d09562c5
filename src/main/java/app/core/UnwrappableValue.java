package app.core;

public abstract class UnwrappableValue {

    /**
     * Returns the held value of literal and cached values, otherwise the result of get().
     */
    public Object unwrap() {
        // Every subclass must be a ValueHolder2, or this cast throws ClassCastException.
        ValueHolder2 self = (ValueHolder2) this;

        if (self instanceof LiteralValue) {
            return (((LiteralValue) self).value);
        }

        if (self instanceof CachedValue) {
            return (((CachedValue) self).value);
        }

        return self.get();
    }

    @Override
    public final String toString() {
        // Throws NullPointerException when unwrap returns null.
        return unwrap().toString();
    }
}
