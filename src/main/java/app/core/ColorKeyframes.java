/*
 * Loads a color list from field 0 of a buffer as packed 4-byte ColorValue structs, throwing
 * IllegalArgumentException when the vector is missing.
 */
package app.core;

import java.nio.ByteBuffer;

public final class ColorKeyframes extends ColorList implements BufferLoadable {

    @Override
    public final void load(ByteBuffer bb, int startOffset) throws IllegalAccessException, InstantiationException {
        RgbaColor[] colorComponents = (RgbaColor[]) BufferReader.readStructs(bb, startOffset, 0, 4, ColorValue.class);
        if (colorComponents == null) {
            throw new IllegalArgumentException("colors cannot be null");
        }
        colors = colorComponents;
        // colorCount always mirrors the loaded array's length.
        colorCount = colorComponents.length;
    }
}
