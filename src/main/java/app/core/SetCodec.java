/*
 * Serializes a Set as three parts: the element codec's size hint byte, an unsigned short count,
 * and each element written by elementCodec. Reading restores the element codec from that hint,
 * then reads count elements into a LinkedHashSet.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetCodec implements TypedSerializer {
    public final ArraySerializer elementCodec;

    public SetCodec(ArraySerializer elementCodec) {
        this.elementCodec = elementCodec;
    }

    @Override public final Object[] newArray(int size) {
        return new Set[size];
    }

    @Override public final Class getType() {
        return Set.class;
    }

    @SuppressWarnings("unchecked")
    @Override public final void write(Object value, ByteBufferWriter buf) {
        Set collection = (Set) value;
        buf.writeUnsignedByte(elementCodec.getSizeHint());
        // The count is written as an unsigned short, so the set must hold at most 65535 elements.
        buf.writeUnsignedShort(collection.size());
        for (Object anObj : collection) {
            elementCodec.write(anObj, buf);
        }
    }

    @Override public final int getSizeHint() {
        return 10;
    }

    @Override public final Object read(DataReader data) {
        ValueSerializer serializer = CodecSerializer.readCodec(data);
        int size = data.readRawUnsignedShort();

        // LinkedHashSet keeps stream order; equal elements collapse, so the result may hold fewer
        // than size entries.
        final Set result = new LinkedHashSet(size);
        for (int i = 0; i < size; ++i) {
            result.add(serializer.read(data));
        }

        return result;
    }

    /** The codec the registry hands out: elements of any registered kind, null included. */
    public static final SetCodec A00 = new SetCodec(Serializers.objectSerializer);
}
