package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * How a child of a given size is placed in its parent's bounds: the style writes the scale and
 * translation that map the child's own rect (0, 0, childWidth, childHeight) into parentRect.
 */
public interface DrawableStyle {
    Matrix getTransform(Matrix outTransform, Rect parentRect, int childWidth, int childHeight);
}
