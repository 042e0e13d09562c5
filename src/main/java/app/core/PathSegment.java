package app.core;

import java.nio.ByteBuffer;

/**
 * One path command of PathValue: its type (field 0) and up to three PointValue tables (fields
 * 1-3), as many as the type uses.
 */
public final class PathSegment implements TableLoadable {
    public byte type;
    public FloatPoint firstPoint;
    public FloatPoint secondPoint;
    public FloatPoint thirdPoint;

    @Override
    public final void load(ByteBuffer bb, int tableOffset) {
        int typeOffset = TableReader.fieldOffset(bb, tableOffset, 0);
        type = typeOffset != 0 ? bb.get(typeOffset) : 0;
        firstPoint = (FloatPoint) TableReader.readTable(bb, tableOffset, 1, PointValue.class);
        secondPoint = (FloatPoint) TableReader.readTable(bb, tableOffset, 2, PointValue.class);
        thirdPoint = (FloatPoint) TableReader.readTable(bb, tableOffset, 3, PointValue.class);
    }
}
