/*
 * Holds an immutable pair of an int and an Integer that may be null.
 */
package app.core;

public final class IndexPair {

    public final int first;

    public final Integer second;

    public IndexPair(int a, Integer b) {
        this.first = a;
        this.second = b;
    }
}
