/*
 * Writes a Pair as its first value through the first codec and then its second through the second,
 * with no tag or length between them, so reader and writer must use the same codecs in the same
 * order.
 */
package app.core;

import android.util.Pair;

/**
 * Codec for a Pair: the first value through the first codec, then the second through the second.
 */
public final class ModePair implements TypedSerializer {
    public final ArraySerializer first;
    public final ArraySerializer second;

    public ModePair(ArraySerializer first, ArraySerializer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Class getType() {
        return Pair.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Pair[size];
    }

    @Override
    public final int getSizeHint() {
        return 16;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        Pair pair = (Pair) value;
        first.write(pair.first, buffer);
        second.write(pair.second, buffer);
    }

    @Override
    public final Object read(DataReader reader) {
        // The first value must be consumed first, matching the write order.
        Object a = first.read(reader);
        return new Pair(a, second.read(reader));
    }
}
