/*
 * Holds two strings, with hasPrimary set at construction to whether primary was non-null; it is
 * not updated later.
 */
package app.core;

public final class NullableStringPair {
    public boolean hasPrimary;
    public String primary;
    public String secondary;

    public NullableStringPair(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
        this.hasPrimary = primary != null;
    }
}
