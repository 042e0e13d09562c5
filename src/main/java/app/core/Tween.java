package app.core;

/**
 * The easing between two keyframes as the control points (x1,y1) and (x2,y2) of a cubic Bezier
 * from (0,0) to (1,1); (0,0) and (1,1) give a linear tween.
 */
public abstract class Tween {
    public float x1;
    public float y1;
    public float x2 = 1.0f;
    public float y2 = 1.0f;
}
