package app.core;

import java.nio.ByteBuffer;

/**
 * A keyframe value of several floats, read from field 0 of a table, which is required.
 */
public final class BufferFloatValue extends FloatList implements BufferLoadable {

    @Override
    public final void load(ByteBuffer bb, int tableOffset) {
        float[] values = BufferReader.readFloats(bb, tableOffset, 0);
        if (values == null) {
            throw new IllegalArgumentException("values cannot be null");
        }
        this.values = values;
        valueCount = values.length;
    }
}
