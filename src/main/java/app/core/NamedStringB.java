/*
 * An exception type that only passes its message to LiteException.
 */
package app.core;

public final class NamedStringB extends LiteException {

    public NamedStringB(String msg) {
        super(msg);
    }
}
