/*
 * Encodes a Double as the eight bytes of its raw long bits and reads it back through the reader;
 * getType and newArray let callers build typed arrays of decoded values.
 */
package app.core;

/**
 * Codec for Double: the IEEE 754 bits in eight bytes.
 */
public final class DoubleTypedSerializer implements TypedSerializer {
    @Override
    public final Class getType() {
        return Double.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Double[size];
    }

    @Override
    public final int getSizeHint() {
        return 7;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        // doubleToLongBits turns every NaN into one canonical bit pattern, so NaN payloads do not
        // survive a round trip.
        buffer.putLong(Double.doubleToLongBits((Double) value));
    }

    @Override
    public final Object read(DataReader reader) {
        return reader.readDoubleValue();
    }
}
