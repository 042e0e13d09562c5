/*
 * Serializes a List as three parts: the element codec's size hint byte, an unsigned short count,
 * and each element written by elementCodec. Reading restores the element codec from that hint,
 * then reads count elements into an ArrayList in stream order.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ListCodec implements TypedSerializer {
    public final ArraySerializer elementCodec;

    public ListCodec(ArraySerializer elementCodec) {
        this.elementCodec = elementCodec;
    }

    @Override public final Object[] newArray(int size) {
        return new List[size];
    }

    @Override public final Class getType() {
        return List.class;
    }

    @SuppressWarnings("unchecked")
    @Override public final void write(Object value, ByteBufferWriter buf) {
        List collection = (List) value;
        buf.writeUnsignedByte(elementCodec.getSizeHint());
        // The count is written as an unsigned short, so the list must hold at most 65535 elements.
        buf.writeUnsignedShort(collection.size());
        for (Object anObj : collection) {
            elementCodec.write(anObj, buf);
        }
    }

    /**
     * Containers write this hint ahead of their elements so the reader can restore this codec;
     * SetCodec uses 10 and ArrayCodec uses 8.
     */
    @Override public final int getSizeHint() {
        return 9;
    }

    @Override public final Object read(DataReader data) {
        ValueSerializer serializer = CodecSerializer.readCodec(data);
        int size = data.readRawUnsignedShort();

        final List result = new ArrayList(size);
        for (int i = 0; i < size; ++i) {
            result.add(serializer.read(data));
        }

        return result;
    }

    /** The codec the registry hands out: elements of any registered kind, null included. */
    public static final ListCodec A00 = new ListCodec(Serializers.objectSerializer);
}
