/*
 * Holds one global HashMap, shared through a public static field without synchronization.
 */
package app.core;

import java.util.HashMap;

public final class ScreenRegistry3 {
    public static final HashMap entries = new HashMap<>();
}
