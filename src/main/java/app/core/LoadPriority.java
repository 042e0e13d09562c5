/*
 * Load priorities, each with a byte code equal to its declaration position, running from 0 to 4.
 */
package app.core;

public enum LoadPriority {
    FOREGROUND((byte) 0),
    PREFETCH((byte) 1),
    LOAD_ONLY((byte) 2),
    BACKGROUND((byte) 3),
    DELETE((byte) 4);

    public final byte code;

    private LoadPriority(byte code) {
        this.code = code;
    }
}
