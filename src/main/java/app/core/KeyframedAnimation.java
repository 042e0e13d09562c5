package app.core;

/**
 * An animated value: keyframe times, the value at each keyframe, and the tweens between them.
 */
public abstract class KeyframedAnimation {
    public float[] keyframes;
    public Object[] keyframeValues;
    public Tween[] tweens;
}
