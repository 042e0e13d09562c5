/*
 * Checked parse failure carrying a byte code. It uses the given code, or 6 when it wraps a cause.
 */
package app.core;

public final class ParseException extends Exception {
    public final byte code;

    public ParseException(byte code) {
        this.code = code;
    }

    public ParseException(Throwable e) {
        super(e);
        this.code = 6;
    }
}
