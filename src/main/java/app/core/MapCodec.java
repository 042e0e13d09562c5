/*
 * Writes a map as its key and value codecs' size hints, an entry count, then each key followed by
 * its value. Reading takes the codecs from the stream through CodecSerializer.readCodec, not from
 * this instance's fields, so the fields only shape writing.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Codec for Map: the key and value codec codes, the size as an unsigned short, then each key and
 * value. Read back as a LinkedHashMap in the written order.
 */
public final class MapCodec implements TypedSerializer {
    public static final MapCodec A00 = new MapCodec(Serializers.objectSerializer, Serializers.objectSerializer);
    public final ArraySerializer keyCodec;
    public final ArraySerializer valueCodec;

    public MapCodec(ArraySerializer keyCodec, ArraySerializer valueCodec) {
        this.keyCodec = keyCodec;
        this.valueCodec = valueCodec;
    }

    @Override
    public final Class getType() {
        return Map.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Map[size];
    }

    @Override
    public final int getSizeHint() {
        return 11;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        Map<?, ?> map = (Map<?, ?>) value;
        // These two hint bytes are what the two readCodec calls in read consume, in the same
        // key-then-value order.
        buffer.writeUnsignedByte(keyCodec.getSizeHint());
        buffer.writeUnsignedByte(valueCodec.getSizeHint());
        // The count goes out as an unsigned short, which holds 0 to 65535.
        buffer.writeUnsignedShort(map.size());
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            keyCodec.write(entry.getKey(), buffer);
            valueCodec.write(entry.getValue(), buffer);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object read(DataReader reader) {
        ArraySerializer keys = CodecSerializer.readCodec(reader);
        ArraySerializer values = CodecSerializer.readCodec(reader);
        int size = reader.readRawUnsignedShort();
        // A LinkedHashMap keeps entries in stream order; a repeated key keeps its first position
        // and takes the later value.
        Map result = new LinkedHashMap(size);
        for (int i = 0; i < size; i++) {
            // Each key is read before its value, matching the write loop.
            Object key = keys.read(reader);
            result.put(key, values.read(reader));
        }
        return result;
    }
}
