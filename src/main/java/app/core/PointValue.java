/*
 * Reads a point from a table's float fields 0 and 1 as x and y, each defaulting to 0 when absent.
 */
package app.core;

import java.nio.ByteBuffer;

public final class PointValue extends FloatPoint implements TableLoadable {

    @Override
    public final void load(ByteBuffer bb, int startOffset) {
        int xYo = TableReader.fieldOffset(bb, startOffset, 0);
        x = xYo != 0 ? bb.getFloat(xYo) : 0.0f;
        int yYo = TableReader.fieldOffset(bb, startOffset, 1);
        y = yYo != 0 ? bb.getFloat(yYo) : 0.0f;
    }
}
