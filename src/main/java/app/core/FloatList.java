package app.core;

/**
 * A keyframe value made of several floats.
 */
public class FloatList {
    public float[] values;
    public int valueCount;
}
