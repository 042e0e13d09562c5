/*
 * Writes a Character as an unsigned 16-bit value and reads it back by casting the raw unsigned
 * short to char.
 */
package app.core;

/**
 * Codec for Character: two bytes, as an unsigned short.
 */
public final class CharTypedSerializer implements TypedSerializer {
    @Override
    public final Class getType() {
        return Character.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Character[size];
    }

    @Override
    public final int getSizeHint() {
        return 14;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        // Unboxing the Character throws a NullPointerException on a null value.
        buffer.writeUnsignedShort((Character) value);
    }

    @Override
    public final Object read(DataReader reader) {
        return (char) reader.readRawUnsignedShort();
    }
}
