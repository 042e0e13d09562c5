package app.core;

/**
 * A path as commands 0-3 and their points, packed into one float array: 0 and 1 take one point
 * (2 floats), 2 takes two (4 floats) and 3 takes three (6 floats).
 */
public class PathData {
    public byte[] commands;
    public int commandCount;
    public float[] coordinates;
    public int coordinateCount;
}
