/*
 * Orders ImageConfig2 items by their bounds rectangles for Comparator-based sorting. The vertical
 * flag chooses which axis is the primary key, fromEnd switches to right or bottom edges, and
 * reversed swaps primary and secondary keys. vertical and fromEnd are mutable and read on every
 * compare, so they should be set before a sort starts.
 */
package app.core;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectComparator implements Comparator {
    public boolean fromEnd;
    public final boolean reversed;
    public boolean vertical;

    public RectComparator(boolean reversed) {
        this.reversed = reversed;
    }

    public final int compareRects(ImageConfig2 r1, ImageConfig2 r2) {
        int left;
        int right;
        int top2;
        int i;

        // Vertical mode compares the horizontal edge first unless reversed; e.g. lefts 10 and 4
        // return 6 before tops are examined.
        if (this.vertical) {
            Rect bounds1 = r1.bounds;
            int top1 = bounds1.top;
            Rect bounds2 = r2.bounds;
            int top12 = top1 - bounds2.top;
            int bottom = bounds1.bottom;
            int bottom2 = bounds2.bottom;
            int bottom3 = bottom - bottom2;

            if (!this.fromEnd) {
                right = bounds1.left;
                left = bounds2.left;
            } else {
                right = bounds1.right;
                left = bounds2.right;
            }

            int leftRightDiff = right - left;

            if (!this.reversed) {
                if (leftRightDiff != 0) {
                    return leftRightDiff;
                } else {
                    return top12;
                }
            } else if (this.fromEnd) {
                if (bottom3 != 0) {
                    return bottom3;
                } else if (top12 == 0) {
                    return leftRightDiff;
                } else {
                    return top12;
                }
            } else if (top12 != 0) {
                return top12;
            }

            return bottom3 == 0 ? leftRightDiff : bottom3;
        }

        Rect bounds1 = r1.bounds;
        Rect bounds2 = r2.bounds;
        int leftDiff;

        // Horizontal mode uses left and top, or right and bottom when fromEnd is set.
        if (!this.fromEnd) {
            leftDiff = bounds1.left - bounds2.left;
            top2 = bounds1.top;
            i = bounds2.top;
        } else {
            leftDiff = bounds1.right - bounds2.right;
            top2 = bounds1.bottom;
            i = bounds2.bottom;
        }

        int topDiff = top2 - i;

        // Not reversed: the horizontal difference comes first; e.g. equal lefts with tops 20 and
        // 30 give -10.
        if (!this.reversed) {
            return leftDiff == 0 ? topDiff : leftDiff;
        }

        if (topDiff != 0) {
            return topDiff;
        }

        return leftDiff;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments are cast, so any element that is not an ImageConfig2 throws
        // ClassCastException.
        return compareRects((ImageConfig2) o1, (ImageConfig2) o2);
    }
}
