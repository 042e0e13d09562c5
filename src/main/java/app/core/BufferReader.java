package app.core;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;

/**
 * Reads vectors from the fields of a flat buffer table laid out as TableReader describes: vectors
 * of numbers, of tables (32-bit offsets forward) or of structs stored inline at a fixed size.
 */
public final class BufferReader {

    public static byte[] readBytes(ByteBuffer bb, int tableOffset, int field) {
        int vector = TableReader.vectorOffset(bb, tableOffset, field);
        if (vector == 0) {
            return null;
        }
        byte[] values = new byte[bb.getInt(vector)];
        for (int i = 0; i < values.length; i++) {
            values[i] = bb.get(vector + 4 + i);
        }
        return values;
    }

    public static float[] readFloats(ByteBuffer bb, int tableOffset, int field) {
        return TableReader.readFloats(bb, tableOffset, field);
    }

    /** A vector of tables as an array of valueClass. */
    public static BufferLoadable[] readTables(ByteBuffer bb, int tableOffset, int field, Class valueClass) throws IllegalAccessException, InstantiationException {
        int vector = TableReader.vectorOffset(bb, tableOffset, field);
        if (vector == 0) {
            return null;
        }
        int count = bb.getInt(vector);
        BufferLoadable[] values = (BufferLoadable[]) Array.newInstance(valueClass, count);
        for (int i = 0; i < count; i++) {
            int element = vector + 4 + i * 4;
            values[i] = (BufferLoadable) valueClass.newInstance();
            values[i].load(bb, element + bb.getInt(element));
        }
        return values;
    }

    /** A vector of structs of structSize bytes each, as an array of valueClass. */
    public static BufferLoadable[] readStructs(ByteBuffer bb, int tableOffset, int field, int structSize, Class valueClass) throws IllegalAccessException, InstantiationException {
        int vector = TableReader.vectorOffset(bb, tableOffset, field);
        if (vector == 0) {
            return null;
        }
        int count = bb.getInt(vector);
        BufferLoadable[] values = (BufferLoadable[]) Array.newInstance(valueClass, count);
        for (int i = 0; i < count; i++) {
            values[i] = (BufferLoadable) valueClass.newInstance();
            values[i].load(bb, vector + 4 + i * structSize);
        }
        return values;
    }
}
