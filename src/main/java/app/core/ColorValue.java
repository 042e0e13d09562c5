/*
 * Reads one color as four consecutive unsigned bytes, red, green, blue and alpha, starting at
 * startOffset; no field is optional.
 */
package app.core;

import java.nio.ByteBuffer;

public final class ColorValue extends RgbaColor implements BufferLoadable {

    @Override
    public final void load(ByteBuffer bb, int startOffset) {
        red = bb.get(startOffset) & 255;
        green = bb.get(startOffset + 1) & 255;
        blue = bb.get(startOffset + 2) & 255;
        alpha = bb.get(startOffset + 3) & 255;
    }
}
