package app.core;

import java.util.Arrays;

/**
 * The screen's color table: ARGB colors by slot. lookup gives the slot of a color, adding the
 * color at the next free slot when the table does not hold it yet.
 */
public final class PrimaryLookupTable implements Lengthed {
    public int[] values = new int[256];
    /** The number of slots in use. */
    public int length = 0;

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final int at(int index) {
        return this.values[index];
    }

    public final synchronized int lookup(int color) {
        for (int i = 0; i < this.length; i++) {
            if (this.values[i] == color) {
                return i;
            }
        }
        if (this.length == this.values.length) {
            this.values = Arrays.copyOf(this.values, this.length * 2);
        }
        this.values[this.length] = color;
        return this.length++;
    }
}
