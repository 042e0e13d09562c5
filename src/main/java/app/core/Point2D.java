/*
 * Mutable pair of double coordinates; both fields start at 0.0.
 */
package app.core;

public final class Point2D {
    public double x;
    public double y;
}
