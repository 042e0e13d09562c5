/*
 * Decodes one tagged value from a DataReader into a small map from byte keys to fields. The first
 * byte selects the layout. Type 7 is a wrapper that adds a size; type 4 is a list and type 8
 * carries a long, a byte and one more value, both decoded recursively. Every other type stores an
 * int under key 3 and the size under key 10, then reads type-specific fields. Readers fetch fields
 * with getOrDefault or getInt.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class TypedValue2 {

    public Map values = null;
    public final byte type;

    public TypedValue2(DataReader dataInput) {
        byte type;
        int size;
        byte rawType = dataInput.readRawByte();
        int index = 0;
        // Type 7 prefixes the real type with an extra int.
        if (rawType == 7) {
            size = dataInput.readRawInt();
            type = dataInput.readRawByte();
        } else {
            type = rawType;
            size = 0;
        }
        this.type = type;
        // Reads count nested values in turn, each consuming its own bytes, and stores them as a
        // list under key 6.
        if (this.type == 4) {
            int count = dataInput.readRawInt();
            List list = new ArrayList<>();
            while (index < count) {
                list.add(new TypedValue2(dataInput));
                index++;
            }
            put((byte) 6, list);
        } else if (this.type == 8) {
            put((byte) 13, dataInput.readRawLong());
            put((byte) 12, dataInput.readRawByte());
            put((byte) 11, new TypedValue2(dataInput));
        } else {
            // Only this branch stores keys 3 and 10; types 4 and 8 never set them.
            put((byte) 3, dataInput.readRawInt());
            put((byte) 10, size);
            switch (this.type) {
                case 1:
                    put((byte) 0, dataInput.readRawShort());
                    return;
                case 2:
                    put((byte) 1, dataInput.readString());
                    return;
                case 3:
                    put((byte) 5, dataInput.readRawInt());
                    return;
                case 6:
                    int flags = dataInput.readRawInt();
                    put((byte) 8, flags);
                    // Key 9 is read only when bit 1 of flags is set, so its presence depends on
                    // the data.
                    if ((flags & 2) != 0) {
                        put((byte) 9, dataInput.readRawInt());
                        return;
                    }
                    return;
                case 9:
                    int setSize = dataInput.readRawInt();
                    HashSet set = new HashSet<>();
                    for (int i = 0; i < setSize; i++) {
                        set.add(dataInput.readString());
                    }
                    put((byte) 14, set);
                    return;
                case 12:
                    put((byte) 5, dataInput.readRawInt());
                    return;
                case 13:
                    put((byte) 16, dataInput.readString());
                    put((byte) 17, dataInput.readString());
                    return;
                case 14:
                    put((byte) 16, dataInput.readString());
                    put((byte) 17, dataInput.readRawLong());
                    return;
                case 15:
                    put((byte) 16, dataInput.readString());
                    put((byte) 17, dataInput.readBool());
                    return;
                case 16:
                    put((byte) 16, dataInput.readString());
                    put((byte) 17, dataInput.readDoubleValue());
                    return;
                // Unknown types consume only the leading int and keep just keys 3 and 10.
                default:
                    return;
            }
        }
    }

    /**
     * Creates the map on first use, so a value with no fields keeps values null.
     */
    public final void put(byte key, Object value) {
        if (this.values == null) {
            this.values = new HashMap();
        }
        this.values.put(Byte.valueOf(key), value);
    }

    /**
     * Handles both a null map and a missing key by returning defaultValue.
     */
    public static Object getOrDefault(TypedValue2 propValue, byte key, Object defaultValue) {
        return (propValue.values == null || !propValue.values.containsKey(key)) ? defaultValue : propValue.values.get(key);
    }

    /**
     * A stored value that is not an Integer causes a ClassCastException.
     */
    public final int getInt(byte key, int defaultValue) {
        return (Integer) getOrDefault(this, key, defaultValue);
    }
}
