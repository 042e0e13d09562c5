/*
 * Wraps an IntArrayList so that two lists of the same size, with equal elements in the same order,
 * compare equal and hash alike, which makes them usable as map keys. The constructor stores the
 * list reference itself, so changing the list later changes this key's hash.
 */
package app.core;

public final class ByteSequenceKey {
    public final IntArrayList data;

    public ByteSequenceKey(IntArrayList data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        ByteSequenceKey other = (ByteSequenceKey) obj;
        if (other.data.size != this.data.size) {
            return false;
        }
        for (int i = 0; i < this.data.size; i++) {
            if (this.data.get(i) != other.data.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < this.data.size; i++) {
            // Mixes the previous value by XOR of a left shift by 8 and an arithmetic right shift
            // by 24, then adds the element. For elements [2] this gives (256 ^ 0) + 2 = 258.
            result = (result << 8 ^ result >> 24) + this.data.get(i);
        }
        return result;
    }
}
