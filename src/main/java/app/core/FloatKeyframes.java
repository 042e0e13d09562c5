/*
 * Loads a float list from field 0 of a table, throwing IllegalArgumentException when the vector is
 * absent and setting valueCount to its length.
 */
package app.core;

import java.nio.ByteBuffer;

public final class FloatKeyframes extends FloatList implements TableLoadable {

    @Override
    public final void load(ByteBuffer bb, int startOffset) {
        float[] values = TableReader.readFloats(bb, startOffset, 0);
        if (values == null) {
            throw new IllegalArgumentException("values cannot be null");
        }
        this.values = values;
        valueCount = values.length;
    }
}
