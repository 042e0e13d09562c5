package app.core;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;

/**
 * Reads the fields of a flat buffer table (the buffer must be in little-endian order). A table
 * starts with the signed distance back to its vtable; the vtable holds its own size, the table
 * size, then one 16-bit offset per field, 0 for an absent field. Vectors hold a 32-bit length,
 * then the elements; a table element or field is a 32-bit offset forward to the table.
 */
public final class TableReader {

    /** Absolute position of the field's data, or 0 when the field is absent. */
    public static int fieldOffset(ByteBuffer bb, int tableOffset, int field) {
        int vtable = tableOffset - bb.getInt(tableOffset);
        int slot = 4 + field * 2;
        if (slot >= bb.getShort(vtable)) {
            return 0;
        }
        int offset = bb.getShort(vtable + slot);
        return offset != 0 ? tableOffset + offset : 0;
    }

    /** Position of the vector a field points to (its length comes first), or 0 when absent. */
    public static int vectorOffset(ByteBuffer bb, int tableOffset, int field) {
        int o = fieldOffset(bb, tableOffset, field);
        return o != 0 ? o + bb.getInt(o) : 0;
    }

    public static float[] readFloats(ByteBuffer bb, int tableOffset, int field) {
        int vector = vectorOffset(bb, tableOffset, field);
        if (vector == 0) {
            return null;
        }
        float[] values = new float[bb.getInt(vector)];
        for (int i = 0; i < values.length; i++) {
            values[i] = bb.getFloat(vector + 4 + i * 4);
        }
        return values;
    }

    /** The table a field points to, loaded into a new instance of valueClass, or null. */
    public static TableLoadable readTable(ByteBuffer bb, int tableOffset, int field, Class valueClass) {
        int o = fieldOffset(bb, tableOffset, field);
        if (o == 0) {
            return null;
        }
        TableLoadable value = newValue(valueClass);
        value.load(bb, o + bb.getInt(o));
        return value;
    }

    /** A vector of tables as an array of valueClass (so it can be cast to that array type). */
    public static TableLoadable[] readTables(ByteBuffer bb, int tableOffset, int field, Class valueClass) {
        int vector = vectorOffset(bb, tableOffset, field);
        if (vector == 0) {
            return null;
        }
        int count = bb.getInt(vector);
        TableLoadable[] values = (TableLoadable[]) Array.newInstance(valueClass, count);
        for (int i = 0; i < count; i++) {
            int element = vector + 4 + i * 4;
            values[i] = newValue(valueClass);
            values[i].load(bb, element + bb.getInt(element));
        }
        return values;
    }

    private static TableLoadable newValue(Class valueClass) {
        try {
            return (TableLoadable) valueClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalArgumentException("cannot make " + valueClass.getName(), e);
        }
    }
}
