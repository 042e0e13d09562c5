/*
 * Immutable pairing of an Integer key with a byte value.
 */
package app.core;

public final class ByteTag {

    public final byte value;
    public final Integer key;

    public ByteTag(Integer key, byte value) {
        this.value = value;
        this.key = key;
    }

}
