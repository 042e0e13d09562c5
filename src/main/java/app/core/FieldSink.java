package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named values FieldWriters write a metrics sample as, in the order written.
 */
public final class FieldSink {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public void put(String name, Object value) {
        fields.put(name, value);
    }
}
