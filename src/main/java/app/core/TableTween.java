package app.core;

import java.nio.ByteBuffer;

/**
 * A tween read from a table of four floats, x1, y1, x2 and y2 (fields 0-3); absent ones keep the
 * linear default.
 */
public class TableTween extends Tween implements TableLoadable {

    @Override
    public final void load(ByteBuffer bb, int tableOffset) {
        int o = TableReader.fieldOffset(bb, tableOffset, 0);
        if (o != 0) {
            x1 = bb.getFloat(o);
        }
        o = TableReader.fieldOffset(bb, tableOffset, 1);
        if (o != 0) {
            y1 = bb.getFloat(o);
        }
        o = TableReader.fieldOffset(bb, tableOffset, 2);
        if (o != 0) {
            x2 = bb.getFloat(o);
        }
        o = TableReader.fieldOffset(bb, tableOffset, 3);
        if (o != 0) {
            y2 = bb.getFloat(o);
        }
    }
}
