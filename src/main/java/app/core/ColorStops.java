/*
 * Loads a color list from field 0 of a table as a vector of ColorComponents tables, each applying
 * its own defaults; a missing vector throws IllegalArgumentException and leaves the fields
 * unchanged.
 */
package app.core;

import java.nio.ByteBuffer;

public final class ColorStops extends ColorList implements TableLoadable {
    public ColorStops() {
    }

    public ColorStops(RgbaColor[] colors) {
        super(colors);
    }

    @Override
    public final void load(ByteBuffer byteBuffer, int tableOffset) {
        RgbaColor[] readColors = (RgbaColor[])TableReader.readTables(byteBuffer, tableOffset, 0, ColorComponents.class);
        if (readColors != null) {
            this.colors = readColors;
            this.colorCount = readColors.length;
            return;
        }
        throw new IllegalArgumentException("colors cannot be null");
    }
}
