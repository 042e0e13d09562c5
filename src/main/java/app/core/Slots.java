/*
 * Holds a fixed array of 256 object slots, all null at first.
 */
package app.core;

public final class Slots {
    public final Object[] slots = new Object[256];
}
