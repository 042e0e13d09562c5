/*
 * Process-wide static flags; the private constructor blocks instantiation.
 */
package app.core;

public final class StaticFlags {

    public static volatile boolean enabled = false;
    public static int counter = 0;

    private StaticFlags() {}
}
