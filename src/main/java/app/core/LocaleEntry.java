package app.core;

/** Where a locale's block of strings lies in the string table resource. */
public final class LocaleEntry {
    public final int offset;
    public final int length;

    public LocaleEntry(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
