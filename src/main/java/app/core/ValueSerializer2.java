/*
 * Writes and reads enum constants by class name and constant name, so the reading side must be
 * able to load that class by the same name.
 */
package app.core;

/**
 * Codec for an enum constant or null: a presence byte, then the enum's class name and the
 * constant's name.
 */
public final class ValueSerializer2 implements ArraySerializer {
    @Override
    public final Object[] newArray(int size) {
        return new Enum[size];
    }

    @Override
    public final int getSizeHint() {
        return 2;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        // Null is written as a single 0 byte with nothing after it.
        if (value == null) {
            buffer.putByte((byte) 0);
            return;
        }
        Enum constant = (Enum) value;
        buffer.putByte((byte) 1);
        buffer.putString(constant.getDeclaringClass().getName());
        buffer.putString(constant.name());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object read(DataReader reader) {
        // The presence byte is read as a boolean, and false gives null.
        if (!reader.readBool()) {
            return null;
        }
        String className = reader.readString();
        String name = reader.readString();
        try {
            // A loaded class with an unknown constant name makes valueOf throw
            // IllegalArgumentException.
            return Enum.valueOf((Class<? extends Enum>) Class.forName(className), name);
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded is rethrown as IllegalArgumentException, with the
            // cause kept.
            throw new IllegalArgumentException("Unknown enum class = " + className, e);
        }
    }
}
