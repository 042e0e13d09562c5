/*
 * Pairs two strings; hasPrimary records at construction whether the first one was non-null and is
 * not updated afterward.
 */
package app.core;

public final class NullableStringPair {
    public boolean hasPrimary;
    public String primary;
    public String secondary;

    public NullableStringPair(String str, String str2) {
        this.primary = str;
        this.secondary = str2;
        this.hasPrimary = str != null;
    }
}
