/*
 * Flattens a table vector of PathSegment entries into the PathData command and coordinate arrays.
 * A first pass sizes the coordinate array from each segment's type and a second copies the type
 * and its points in order, keeping both arrays aligned. A missing vector leaves every field
 * unchanged.
 */
package app.core;

import java.nio.ByteBuffer;

public final class PathValue extends PathData implements TableLoadable {

    @Override
    public final void load(ByteBuffer bb, int startOffset) {
        PathSegment[] segments = (PathSegment[]) TableReader.readTables(bb, startOffset, 0, PathSegment.class);
        if (segments != null) {
            int writeIndex = 0;
            int length = segments.length;
            commandCount = length;
            byte[] commandTypes = new byte[length];
            commands = commandTypes;
            // Reset because the count is built with +=, so a repeated load would otherwise add
            // onto the previous total.
            coordinateCount = 0;
            for (int i = 0; i < length; i++) {
                byte b = segments[i].type;
                // Types 0 and 1 take one point, 2 two and 3 three; any other type is still copied
                // into commands but adds no coordinates.
                switch (b) {
                    case 0:
                    case 1:
                        coordinateCount += 2;
                        break;
                    case 2:
                        coordinateCount += 4;
                        break;
                    case 3:
                        coordinateCount += 6;
                        break;
                }
            }
            float[] coords = new float[coordinateCount];
            coordinates = coords;
            for (int segmentIndex = 0; segmentIndex < length; segmentIndex++) {
                PathSegment segment = segments[segmentIndex];
                byte type = segment.type;
                commandTypes[segmentIndex] = type;
                // Points are written firstPoint, secondPoint, thirdPoint as x, y pairs: segments
                // of types 0 and 3 give 8 floats, the type 0 segment's point followed by the type
                // 3 segment's three points.
                switch (type) {
                    case 0:
                    case 1: {
                        FloatPoint point = segment.firstPoint;
                        coords[writeIndex++] = point.x;
                        coords[writeIndex++] = point.y;
                        break;
                    }
                    case 2: {
                        FloatPoint point = segment.firstPoint;
                        coords[writeIndex++] = point.x;
                        coords[writeIndex++] = point.y;
                        FloatPoint point2 = segment.secondPoint;
                        coords[writeIndex++] = point2.x;
                        coords[writeIndex++] = point2.y;
                        break;
                    }
                    case 3: {
                        FloatPoint point = segment.firstPoint;
                        coords[writeIndex++] = point.x;
                        coords[writeIndex++] = point.y;
                        FloatPoint point2 = segment.secondPoint;
                        coords[writeIndex++] = point2.x;
                        coords[writeIndex++] = point2.y;
                        FloatPoint point3 = segment.thirdPoint;
                        coords[writeIndex++] = point3.x;
                        coords[writeIndex++] = point3.y;
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
