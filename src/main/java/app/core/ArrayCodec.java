package app.core;

import java.lang.reflect.Array;

/**
 * Codec for Java arrays. Primitive arrays are written in a compact fixed-width form. Other arrays
 * delegate each element to an element codec, which also creates the array on read.
 */
public final class ArrayCodec implements ArraySerializer {
    private final ArraySerializer elementCodec;

    // The argument may be null: primitive arrays need no element codec, and for other arrays one is looked up by the component type.
    public ArrayCodec(ArraySerializer elementCodec) {
        this.elementCodec = elementCodec;
    }

    // Array creation is left to the element codecs.
    @Override public final Object[] newArray(int size) {
        throw new IllegalStateException();
    }

    /*
     * The final written byte array of an object array will look like this:
     * Offset 00: elementTypeCode: unsigned byte.
     * Offset 01: if elementTypeCode == TypeCode.OBJECT the string with element type name, otherwise omitted.
     * Offset 0(1 + bytes of the string with element type name) byte; This is set to Codec.getSizeHint() of the element codec.
     * Offset 0(2 + bytes of the string with element type name): unsigned short; This is set to the length of the array (i.e. how many elements it has).
     * Offset 0(4 + bytes of the string with element type name) index 0: Codec.write() of the first element
     * Offset 0(4 + bytes of the string with element type name) index 1: Codec.write() of the second element
     * Offset 0(4 + bytes of the string with element type name) index 2: Codec.write() of the third element
     * ...
     * Offset 0(4 + bytes of the string with element type name) index n: Codec.write() of the last element
     * Primitive arrays store only the type code, the length and the values.
     */
    @Override public final void write(Object value, ByteBufferWriter buf) {
        // The value must be a non-null array. A null value fails in getClass() before the argument
        // check runs.
        Class clazz = value.getClass();
        Preconditions2.checkArgument(clazz.isArray());
        Class elClazz = clazz.getComponentType();
        if (elClazz.isPrimitive()) {
            // Optimized writing/reading of the primitive arrays.
            TypeCode typeCode;
            if (elClazz == Boolean.TYPE) {
                typeCode = TypeCode.BOOLEAN;
            } else if (elClazz == Byte.TYPE) {
                typeCode = TypeCode.BYTE;
            } else if (elClazz == Character.TYPE) {
                typeCode = TypeCode.CHAR;
            } else if (elClazz == Short.TYPE) {
                typeCode = TypeCode.SHORT;
            } else if (elClazz == Integer.TYPE) {
                typeCode = TypeCode.INT;
            } else if (elClazz == Long.TYPE) {
                typeCode = TypeCode.LONG;
            } else if (elClazz == Float.TYPE) {
                typeCode = TypeCode.FLOAT;
            } else if (elClazz == Double.TYPE) {
                typeCode = TypeCode.DOUBLE;
            } else {
                // Fallback to OBJECT: no element values are written for it below.
                typeCode = TypeCode.OBJECT;
            }
            // The enum's char is written as one byte, and read() switches on the same letters. For
            // example, an int[] starts with 'i'.
            buf.writeUnsignedByte(typeCode.code);

            int size = Array.getLength(value);
            // Note, that array can contain up to 65535 items.
            buf.writeUnsignedShort(size);

            for (int i = 0; i < size; ++i) {
                switch (typeCode) {
                    case BOOLEAN:
                        // Each boolean takes one byte, 1 or 0, and read() decodes it with
                        // readBool.
                        buf.putByte((byte) (Array.getBoolean(value, i) ? 1 : 0));
                        break;

                    case BYTE:
                        buf.putByte((byte) Array.getByte(value, i));
                        break;

                    case CHAR:
                        // A char is written as an unsigned short, so values above 0x7FFF keep
                        // their value when read back.
                        buf.writeUnsignedShort(Array.getChar(value, i));
                        break;

                    case SHORT:
                        buf.putShort(Array.getShort(value, i));
                        break;

                    case INT:
                        buf.putInt(Array.getInt(value, i));
                        break;

                    case LONG:
                        buf.putLong(Array.getLong(value, i));
                        break;

                    case FLOAT:
                        // A float is stored as its IEEE 754 bits in an int, so -0.0 and the
                        // infinities keep their bits. floatToIntBits turns every NaN into the
                        // canonical NaN.
                        buf.putInt(Float.floatToIntBits(Array.getFloat(value, i)));
                        break;

                    case DOUBLE:
                        // The same bit encoding as for float, in eight bytes.
                        buf.putLong(Double.doubleToLongBits(Array.getDouble(value, i)));
                        break;
                }
            }
        } else {
            ArraySerializer codec;
            if (elementCodec != null) {
                codec = elementCodec;
            } else if (elClazz == Object.class) {
                codec = Serializers.objectSerializer;
            } else {
                codec = (ArraySerializer) CodecRegistry.codecsByType.get(elClazz);
                if (codec == null || codec == null) {
                    throw new IllegalArgumentException("Not supported class for array: " + elClazz);
                }
            }
            // Only a ClassCodec element codec gets the 'x' marker. Any other codec stores the
            // class name, which read() reads and discards.
            if (codec instanceof TypedSerializer) {
                // The element codec identifies the element type, so no type name is stored.
                buf.writeUnsignedByte(TypeCode.INFERABLE_FROM_ELEMENT_CODEC.code);
            } else {
                // Otherwise the element class name is stored.
                buf.writeUnsignedByte(TypeCode.OBJECT.code);
                buf.putString(elClazz.getName());
            }
            // Lets the reader restore the element codec.
            buf.writeUnsignedByte(codec.getSizeHint());

            int size = Array.getLength(value);
            // Note, that array can contain up to 65535 items.
            buf.writeUnsignedShort(size);
            for (int i = 0; i < size; ++i) {
                // Elements are passed to the codec as they are, null included.
                codec.write(Array.get(value, i), buf);
            }
        }
    }

    /*
     * The final written byte array of an object array will look like this:
     * Offset 00: elementTypeCode: unsigned byte.
     * Offset 01: if elementTypeCode == TypeCode.OBJECT the string with element type name, otherwise omitted.
     * Offset 0(1 + bytes of the string with element type name) byte; This is set to Codec.getSizeHint() of the element codec.
     * Offset 0(2 + bytes of the string with element type name) unsigned short; This is set to the length of the array (i.e. how many elements it has).
     * Offset 0(4 + bytes of the string with element type name) index 0: Codec.write() of the first element
     * Offset 0(4 + bytes of the string with element type name) index 1: Codec.write() of the second element
     * Offset 0(4 + bytes of the string with element type name) index 2: Codec.write() of the third element
     * ...
     * Offset 0(4 + bytes of the string with element type name) index n: Codec.write() of the last element
     * Primitive arrays store only the type code, the length and the values.
     */
    @Override
    public final Object read(DataReader reader) {
        // One byte holds the type letter written by write(). Any other value is rejected with
        // IllegalArgumentException.
        char letter = (char) reader.readRawUnsignedByte();
        TypeCode typeCode;
        switch (letter) {
            case 'z':
                typeCode = TypeCode.BOOLEAN;
                break;

            case 'b':
                typeCode = TypeCode.BYTE;
                break;

            case 'c':
                typeCode = TypeCode.CHAR;
                break;

            case 's':
                typeCode = TypeCode.SHORT;
                break;

            case 'i':
                typeCode = TypeCode.INT;
                break;

            case 'j':
                typeCode = TypeCode.LONG;
                break;

            case 'f':
                typeCode = TypeCode.FLOAT;
                break;

            case 'd':
                typeCode = TypeCode.DOUBLE;
                break;

            case 'l':
                typeCode = TypeCode.OBJECT;
                break;

            case 'x':
                typeCode = TypeCode.INFERABLE_FROM_ELEMENT_CODEC;
                break;

            default:
                throw new IllegalArgumentException("Unknown code = " + letter);
        }
        Object result;
        if (typeCode == TypeCode.OBJECT) {
            // The element type name is skipped; the element codec follows it.
            reader.readString();

            // The element codec is rebuilt from the stream. It decides both the array class and
            // how each element is read.
            ArraySerializer tmpElCodec = CodecSerializer.readCodec(reader);

            int size = reader.readRawUnsignedShort();
            // The array comes from the element codec. For example, a ListCodec yields a List[],
            // whatever class name was stored.
            result = tmpElCodec.newArray(size);
            for (int i = 0; i < size; ++i) {
                Array.set(result, i, tmpElCodec.read(reader));
            }
        } else if (typeCode == TypeCode.INFERABLE_FROM_ELEMENT_CODEC) {
            ArraySerializer tmpElCodec = CodecSerializer.readCodec(reader);
            int size = reader.readRawUnsignedShort();
            result = tmpElCodec.newArray(size);
            for (int i = 0; i < size; ++i) {
                Array.set(result, i, tmpElCodec.read(reader));
            }
        } else {
            // In the primitive form the length follows the type code directly, with no size-hint
            // byte.
            int size = reader.readRawUnsignedShort();

            // Optimized reading of primitive arrays.
            switch (typeCode) {
                case BOOLEAN:
                    boolean[] boolValues = new boolean[size];
                    for (int j = 0; j < size; ++j) {
                        boolValues[j] = reader.readBool();
                    }
                    result = boolValues;
                    break;

                case BYTE:
                    byte[] byteValues = new byte[size];
                    for (int j = 0; j < size; ++j) {
                        byteValues[j] = (byte) reader.readRawByte();
                    }
                    result = byteValues;
                    break;

                case CHAR:
                    char[] charValues = new char[size];
                    for (int j = 0; j < size; ++j) {
                        // This cast can't cause an overflow: char is 16-bit and we are storing two bytes here !
                        charValues[j] = (char) reader.readRawUnsignedShort();
                    }
                    result = charValues;
                    break;

                case SHORT:
                    short[] shortValues = new short[size];
                    for (int j = 0; j < size; ++j) {
                        shortValues[j] = reader.readRawShort();
                    }
                    result = shortValues;
                    break;

                case INT:
                    int[] intValues = new int[size];
                    for (int j = 0; j < size; ++j) {
                        intValues[j] = reader.readRawInt();
                    }
                    result = intValues;
                    break;

                case LONG:
                    long[] longValues = new long[size];
                    for (int j = 0; j < size; ++j) {
                        longValues[j] = reader.readRawLong();
                    }
                    result = longValues;
                    break;

                case FLOAT:
                    float[] floatValues = new float[size];
                    for (int j = 0; j < size; ++j) {
                        floatValues[j] = reader.readFloatValue();
                    }
                    result = floatValues;
                    break;

                case DOUBLE:
                    double[] doubleValues = new double[size];
                    for (int j = 0; j < size; ++j) {
                        doubleValues[j] = reader.readDoubleValue();
                    }
                    result = doubleValues;
                    break;

                default:
                    // Every letter accepted above is handled by one of the branches, so this is
                    // not reached from that switch.
                    throw new IllegalStateException("Unknown type: " + typeCode);
            }
        }
        return result;
    }

    /**
     * Written as the size-hint byte when this codec is nested as an element codec. ListCodec uses
     * 9 and SetCodec 10, so the values must stay distinct.
     */
    @Override public final int getSizeHint() {
        return 8;
    }

    /** The array codec the registry hands out; element codecs are looked up per array. */
    public static final ArrayCodec A03 = new ArrayCodec(null);
}
