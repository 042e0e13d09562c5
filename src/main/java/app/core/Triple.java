/*
 * Holds three strings, all set once at construction.
 */
package app.core;

public final class Triple {
    public final String first;
    public final String second;

    public Triple(String a, String b, String c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }
    public final String third;
}
