package app.core;

import java.nio.ByteBuffer;

/**
 * A point stored as an 8-byte struct: x then y as floats.
 */
public final class BufferPointValue extends FloatPoint implements BufferLoadable {

    @Override
    public final void load(ByteBuffer bb, int offset) {
        x = bb.getFloat(offset);
        y = bb.getFloat(offset + 4);
    }
}
