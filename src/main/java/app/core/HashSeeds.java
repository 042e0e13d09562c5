/*
 * Holds three fixed integer seed values in a shared static array.
 */
package app.core;

public final class HashSeeds {
    public static final int[] SEEDS = {979, 986, 997};
}
