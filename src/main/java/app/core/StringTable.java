package app.core;

/** One locale's client strings: NUL-terminated UTF-8 strings back to back. */
public final class StringTable {
    public final byte[] data;

    public StringTable(byte[] data) {
        this.data = data;
    }
}
