package app.core;

/**
 * A point of two floats.
 */
public class FloatPoint {
    public float x;
    public float y;
}
