/*
 * Expands a compact path encoding into the basic form held by PathData: field 0 is a byte vector
 * of commands 0-12 and field 1 a float vector of points. Commands 0 and 1 carry one point, 2 two
 * and 3 three; commands 4-12 are shorthands that read fewer floats and rebuild the rest from the
 * previous command's points, the path's first point, or a reflection. A first pass validates and
 * sizes the output, and a second rewrites each command to 0-3 and fills coordinates, so commands
 * and coordinates end with matching layouts.
 */
package app.core;

import java.nio.ByteBuffer;

public final class PathCommandReader extends PathData implements BufferLoadable {
    @Override
    public final void load(ByteBuffer buffer, int rootDataOffset) {
        // Both vectors are required; a missing one throws before any field of this object changes.
        byte[] readBytes = BufferReader.readBytes(buffer, rootDataOffset, 0);
        if (readBytes == null) {
            throw new IllegalArgumentException("commands cannot be null");
        }
        float[] readFloats = BufferReader.readFloats(buffer, rootDataOffset, 1);
        if (readFloats == null) {
            throw new IllegalArgumentException("points cannot be null");
        }
        // Every input byte yields exactly one output command, unknown bytes included.
        int commandCount = readBytes.length;
        int sourceCount = 0;
        // Count the floats needed once the shorthand commands are expanded
        for (int i = 0; i < commandCount; i++) {
            byte command = readBytes[i];
            // These shorthands read the previous output command, so they may not come first and
            // the byte before them must be a known command 0-12; otherwise
            // IllegalArgumentException.
            if (command == 4 || command == 5 || command == 7 || command == 9 || command == 10 || command == 12) {
                if (i == 0 || readBytes[i - 1] < 0 || readBytes[i - 1] > 12) {
                    throw new IllegalArgumentException("command " + command + " needs a preceding command");
                }
            }
            // coordinateCount gains the floats each command writes after expansion and sourceCount
            // the floats it reads from field 1; command 7 writes 4 but reads 2, and 6 and 9 read
            // none. Bytes outside 0-12 add nothing.
            switch (command) {
                case 0:
                case 1:
                    coordinateCount += 2;
                    sourceCount += 2;
                    break;
                case 4:
                case 5:
                    coordinateCount += 2;
                    sourceCount += 1;
                    break;
                case 6:
                    coordinateCount += 2;
                    break;
                case 2:
                    coordinateCount += 4;
                    sourceCount += 4;
                    break;
                case 7:
                case 8:
                    coordinateCount += 4;
                    sourceCount += 2;
                    break;
                case 9:
                    coordinateCount += 4;
                    break;
                case 3:
                    coordinateCount += 6;
                    sourceCount += 6;
                    break;
                case 10:
                case 11:
                    coordinateCount += 6;
                    sourceCount += 4;
                    break;
                case 12:
                    coordinateCount += 6;
                    sourceCount += 2;
                    break;
                default:
                    break;
            }
        }
        // Extra floats are ignored, while too few would make the second pass read past the end of
        // field 1, so this check has to come before it.
        if (readFloats.length < sourceCount) {
            throw new IllegalArgumentException("points too short for commands");
        }
        // The new arrays replace the inherited ones; an unknown byte leaves its slot in commands
        // at 0 with no coordinates.
        float[] pfData = new float[coordinateCount];
        coordinates = pfData;
        this.commandCount = commandCount;
        byte[] arData = new byte[commandCount];
        commands = arData;
        // Example: commands 0, 4, 7 need 8 coordinates and 5 source floats; with floats 10, 20,
        // 30, 40, 50 they become commands 0, 1, 2 and coordinates 10, 20, 30, 20, 40, 50, 30, 20.
        int destinationIndex = 0;
        int sourceIndex = 0;
        // Rewrite every command as one of the four basic commands 0-3
        for (int state = 0; state < commandCount; state++) {
            // destinationIndex walks coordinates and sourceIndex walks field 1; each case advances
            // them by exactly the counts of the first pass, which keeps every index in bounds.
            switch (readBytes[state]) {
                case 0: {
                    // Basic commands copy their floats unchanged: 2 for commands 0 and 1, 4 for 2
                    // and 6 for 3.
                    arData[state] = 0;
                    int i = 0;
                    while (i < 2) {
                        pfData[destinationIndex] = readFloats[sourceIndex];
                        destinationIndex++;
                        i++;
                        sourceIndex++;
                    }
                    break;
                }
                case 1: {
                    arData[state] = 1;
                    int i = 0;
                    while (i < 2) {
                        pfData[destinationIndex] = readFloats[sourceIndex];
                        destinationIndex++;
                        i++;
                        sourceIndex++;
                    }
                    break;
                }
                case 2: {
                    arData[state] = 2;
                    int i = 0;
                    while (i < 4) {
                        pfData[destinationIndex] = readFloats[sourceIndex];
                        destinationIndex++;
                        i++;
                        sourceIndex++;
                    }
                    break;
                }
                case 3: {
                    arData[state] = 3;
                    int i = 0;
                    while (i < 6) {
                        pfData[destinationIndex] = readFloats[sourceIndex];
                        destinationIndex++;
                        i++;
                        sourceIndex++;
                    }
                    break;
                }
                case 4: {
                    arData[state] = 1;
                    pfData[destinationIndex] = readFloats[sourceIndex];
                    destinationIndex++;
                    sourceIndex++;
                    // Writes x from the data and copies y from the first point of the previous
                    // output command: the displacement 2, 4 or 6 is that command's float count,
                    // measured back from the y slot. Commands 0 then 4 with floats 10, 20, 30 give
                    // 10, 20, 30, 20.
                    byte previousCommand = arData[state - 1];
                    int displacement;
                    if (previousCommand != 2) {
                        if (previousCommand == 3) {
                            displacement = 6;
                        } else {
                            displacement = 2;
                        }
                    } else {
                        displacement = 4;
                    }
                    pfData[destinationIndex] = pfData[destinationIndex - displacement];
                    destinationIndex++;
                    break;
                }
                case 5: {
                    arData[state] = 1;
                    // The mirror of case 4: x comes from the first point of the previous output
                    // command and y from the data.
                    byte previousCommand = arData[state - 1];
                    int displacement;
                    if (previousCommand != 2) {
                        if (previousCommand == 3) {
                            displacement = 6;
                        } else {
                            displacement = 2;
                        }
                    } else {
                        displacement = 4;
                    }
                    pfData[destinationIndex] = pfData[destinationIndex - displacement];
                    destinationIndex++;
                    pfData[destinationIndex] = readFloats[sourceIndex];
                    destinationIndex++;
                    sourceIndex++;
                    break;
                }
                case 6: {
                    arData[state] = 1;
                    // Repeats the path's first point as a line target without reading data; as the
                    // very first command it writes 0, 0 from the fresh array.
                    pfData[destinationIndex] = pfData[0];
                    destinationIndex++;
                    pfData[destinationIndex] = pfData[1];
                    destinationIndex++;
                    break;
                }
                case 7: {
                    arData[state] = 2;
                    byte previousCommand = arData[state - 1];
                    int displacement;
                    if (previousCommand != 2) {
                        if (previousCommand == 3) {
                            displacement = 6;
                        } else {
                            displacement = 2;
                        }
                    } else {
                        displacement = 4;
                    }
                    // previousControlBase is where the previous command's floats start and
                    // destinationIndex - 2 is its last point. The read point comes first, then the
                    // reflection 2 * previous first point - previous last point: after a quad with
                    // control (4, 6) and end (10, 10) the derived point is (-2, 2), and after a
                    // line the reflection equals that line's point.
                    int previousControlBase = destinationIndex - displacement;
                    int pointWriteIndex = destinationIndex;
                    int i = 0;
                    while (i < 2) {
                        pfData[pointWriteIndex] = readFloats[sourceIndex];
                        pointWriteIndex++;
                        i++;
                        sourceIndex++;
                    }
                    int format = 0;
                    while (format < 2) {
                        pfData[pointWriteIndex] = pfData[previousControlBase + format] * 2.0f - pfData[destinationIndex - 2 + format];
                        format++;
                        pointWriteIndex++;
                    }
                    destinationIndex = pointWriteIndex;
                    break;
                }
                case 8: {
                    arData[state] = 2;
                    // The path's first point becomes the first of the two points and the data
                    // supplies the second.
                    pfData[destinationIndex] = pfData[0];
                    destinationIndex++;
                    pfData[destinationIndex] = pfData[1];
                    destinationIndex++;
                    int i2 = 0;
                    while (i2 < 2) {
                        pfData[destinationIndex] = readFloats[sourceIndex];
                        destinationIndex++;
                        i2++;
                        sourceIndex++;
                    }
                    break;
                }
                case 9: {
                    arData[state] = 2;
                    byte previousCommand = arData[state - 1];
                    int displacement;
                    if (previousCommand != 2) {
                        if (previousCommand == 3) {
                            displacement = 6;
                        } else {
                            displacement = 2;
                        }
                    } else {
                        displacement = 4;
                    }
                    int previousControlBase = destinationIndex - displacement;
                    int pointWriteIndex = destinationIndex;
                    int i = 0;
                    while (i < 2) {
                        // Reads nothing: the first point is the path's first point and the second
                        // is the same reflection as in case 7.
                        pfData[pointWriteIndex] = pfData[i];
                        i++;
                        pointWriteIndex++;
                    }
                    int format = 0;
                    while (format < 2) {
                        pfData[pointWriteIndex] = pfData[previousControlBase + format] * 2.0f - pfData[destinationIndex - 2 + format];
                        format++;
                        pointWriteIndex++;
                    }
                    destinationIndex = pointWriteIndex;
                    break;
                }
                case 10: {
                    arData[state] = 3;
                    byte previousCommand = arData[state - 1];
                    int displacement;
                    if (previousCommand != 2) {
                        if (previousCommand == 3) {
                            displacement = 6;
                        } else {
                            displacement = 2;
                        }
                    } else {
                        displacement = 4;
                    }
                    int previousControlBase = destinationIndex - displacement;
                    // Three points: one read, the reflection as in case 7, then another read, so 4
                    // floats are read for 6 written.
                    int pointWriteIndex = destinationIndex;
                    int i = 0;
                    while (i < 2) {
                        pfData[pointWriteIndex] = readFloats[sourceIndex];
                        pointWriteIndex++;
                        i++;
                        sourceIndex++;
                    }
                    int format = 0;
                    while (format < 2) {
                        pfData[pointWriteIndex] = pfData[previousControlBase + format] * 2.0f - pfData[destinationIndex - 2 + format];
                        format++;
                        pointWriteIndex++;
                    }
                    int j = 0;
                    while (j < 2) {
                        pfData[pointWriteIndex] = readFloats[sourceIndex];
                        pointWriteIndex++;
                        j++;
                        sourceIndex++;
                    }
                    destinationIndex = pointWriteIndex;
                    break;
                }
                case 11: {
                    arData[state] = 3;
                    // The path's first point followed by two read points.
                    pfData[destinationIndex] = pfData[0];
                    destinationIndex++;
                    pfData[destinationIndex] = pfData[1];
                    destinationIndex++;
                    int i2 = 0;
                    while (i2 < 4) {
                        pfData[destinationIndex] = readFloats[sourceIndex];
                        destinationIndex++;
                        i2++;
                        sourceIndex++;
                    }
                    break;
                }
                case 12: {
                    arData[state] = 3;
                    byte previousCommand = arData[state - 1];
                    int displacement;
                    if (previousCommand != 2) {
                        if (previousCommand == 3) {
                            displacement = 6;
                        } else {
                            displacement = 2;
                        }
                    } else {
                        displacement = 4;
                    }
                    int previousControlBase = destinationIndex - displacement;
                    // The path's first point, the reflection, then one read point.
                    int pointWriteIndex = destinationIndex;
                    int i = 0;
                    while (i < 2) {
                        pfData[pointWriteIndex] = pfData[i];
                        i++;
                        pointWriteIndex++;
                    }
                    int format = 0;
                    while (format < 2) {
                        pfData[pointWriteIndex] = pfData[previousControlBase + format] * 2.0f - pfData[destinationIndex - 2 + format];
                        format++;
                        pointWriteIndex++;
                    }
                    int j = 0;
                    while (j < 2) {
                        pfData[pointWriteIndex] = readFloats[sourceIndex];
                        pointWriteIndex++;
                        j++;
                        sourceIndex++;
                    }
                    destinationIndex = pointWriteIndex;
                    break;
                }
                default:
                    break;
            }
        }
    }
}
