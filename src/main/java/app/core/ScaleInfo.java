/*
 * Mutable pair of a scale factor and a quality value, both starting at zero.
 */
package app.core;

public final class ScaleInfo {
    public float scale;
    public int quality;
}
