/*
 * Pairs the Float type with its array maker, size hint and four-byte write, while reading is left
 * to DataReader.
 */
package app.core;

/**
 * Codec for Float: the IEEE 754 bits in four bytes.
 */
public final class FloatTypedSerializer implements TypedSerializer {
    @Override
    public final Class getType() {
        return Float.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Float[size];
    }

    @Override
    public final int getSizeHint() {
        // Two more than the four bytes that write puts.
        return 6;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        // floatToIntBits folds every NaN to one bit pattern.
        buffer.putInt(Float.floatToIntBits((Float) value));
    }

    @Override
    public final Object read(DataReader reader) {
        return reader.readFloatValue();
    }
}
