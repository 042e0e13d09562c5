package app.core;

/**
 * The identity of an item, made from its string form; equal strings give equal identities, and
 * identities order as their strings do.
 */
public final class ItemIdentity implements Comparable<ItemIdentity> {
    public final String value;

    private ItemIdentity(String value) {
        this.value = value;
    }

    public static ItemIdentity of(String value) {
        return new ItemIdentity(value);
    }

    @Override
    public int compareTo(ItemIdentity other) {
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemIdentity && value.equals(((ItemIdentity) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
