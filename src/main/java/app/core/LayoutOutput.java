package app.core;

import android.graphics.Rect;

/**
 * What a layout puts out for one mounted item: the component that mounts it, and where.
 */
public final class LayoutOutput {
    public ComponentSpec spec;
    public final Rect bounds = new Rect();
}
