package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array of report values, in the order they were added.
 */
public final class JsonArray extends JsonValue {
    public final List<Object> values = new ArrayList<>();

    public void add(Object value) {
        values.add(value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
