/*
 * An exception type that only passes its message to LiteException.
 */
package app.core;

public final class NamedStringA extends LiteException {

    public NamedStringA(String msg) {
        super(msg);
    }
}
