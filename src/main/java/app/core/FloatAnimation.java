package app.core;

/**
 * An animated float whose keyframe values are plain floats.
 */
public abstract class FloatAnimation extends KeyframedAnimation {
    public float[] frameValues;
}
