package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the field reference values the gateway sends. mapReader reads a map of them: a count
 * (short), then for each a name (string), a type byte (0 boolean, 1 string) and the value.
 */
public final class FieldRefCodecs {

    /** Reads one value from a message. */
    public interface Reader {
        Object read(DataReader reader);
    }

    public static final Reader mapReader = reader -> {
        short count = reader.readRawShort();
        Map map = new HashMap();
        for (int i = 0; i < count; i++) {
            String name = reader.readString();
            byte type = reader.readRawByte();
            map.put(name, type == 0 ? (Object) reader.readBool() : reader.readString());
        }
        return map;
    };

    private FieldRefCodecs() {
    }
}
