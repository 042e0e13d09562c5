package app.core;

/**
 * A value that may be missing: a Present holds one, the Absent instance holds none.
 */
public abstract class Optional {

    public abstract boolean isPresent();

    /**
     * The held value; the Absent instance throws IllegalStateException.
     */
    public abstract Object get();
}
