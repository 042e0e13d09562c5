package app.core;

import java.util.ArrayList;

/**
 * Builds the positional values of a new scope.
 */
public final class BloksArgs {
    public final ArrayList values = new ArrayList<>();

    /**
     * Puts a value at a position; with wrap, a Java object is wrapped into a Bloks value first.
     * Positions not yet filled in between hold null.
     */
    public static void put(BloksArgs args, int position, Object value, boolean wrap) {
        BloksValue bloksValue = wrap ? BloksValues.wrap(value) : (BloksValue) value;
        while (args.values.size() <= position) {
            args.values.add(null);
        }
        args.values.set(position, bloksValue);
    }
}
