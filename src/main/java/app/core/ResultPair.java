/*
 * Holds an ImageKey and an ImageCallback together in two final fields set by the constructor.
 */
package app.core;

public final class ResultPair {

    public final ImageKey first;
    public final ImageCallback second;

    public ResultPair(ImageKey first, ImageCallback second) {
        this.first = first;
        this.second = second;
    }

}
