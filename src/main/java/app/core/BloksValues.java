package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves between Java objects and Bloks values: a String becomes a StringValue and any other
 * object a LiteralValue; numbers and other plain Bloks values unwrap to themselves.
 */
public final class BloksValues {
    private BloksValues() {
    }

    public static BloksValue wrap(Object object) {
        if (object instanceof String) {
            return new StringValue((String) object);
        }
        return new LiteralValue(object);
    }

    public static Object unwrap(BloksValue value) {
        if (value instanceof UnwrappableValue) {
            return ((UnwrappableValue) value).unwrap();
        }
        return value;
    }

    /** The items of a Bloks array, each unwrapped, in order. */
    public static List unwrapList(BloksValue value) {
        List items = (List) unwrap(value);
        ArrayList list = new ArrayList<>(items.size());
        for (Object item : items) {
            list.add(unwrap((BloksValue) item));
        }
        return list;
    }
}
