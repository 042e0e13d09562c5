/*
 * Fills an RGBA color from a table whose optional byte fields 0 to 3 hold red, green, blue and
 * alpha.
 */
package app.core;

import java.nio.ByteBuffer;

public final class ColorComponents extends RgbaColor implements TableLoadable {

    @Override
    public final void load(ByteBuffer bb, int ccro) {
        int r;
        int g;
        int b;
        int a;
        // A field offset of 0 marks an absent field; red, green and blue then default to 0.
        int rYo = TableReader.fieldOffset(bb, ccro, 0);
        if (rYo != 0) {
            // Masking with 0xFF turns the signed byte into 0-255, so a stored -1 reads as 255.
            r = bb.get(rYo) & 0xFF;
        } else {
            r = 0;
        }
        this.red = r;
        int gYo = TableReader.fieldOffset(bb, ccro, 1);
        if (gYo != 0) {
            g = bb.get(gYo) & 0xFF;
        } else {
            g = 0;
        }
        this.green = g;
        int bYo = TableReader.fieldOffset(bb, ccro, 2);
        if (bYo != 0) {
            b = bb.get(bYo) & 0xFF;
        } else {
            b = 0;
        }
        this.blue = b;
        int aYo = TableReader.fieldOffset(bb, ccro, 3);
        if (aYo != 0) {
            a = bb.get(aYo) & 0xFF;
        } else {
            // An absent alpha defaults to 255, fully opaque.
            a = 255;
        }
        this.alpha = a;
    }
}
