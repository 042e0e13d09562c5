package app.core;

import java.lang.reflect.Method;

/**
 * Lets hidden methods found by reflection be called.
 */
public final class MethodAccess {
    public static void makeAccessible(Method method) {
        method.setAccessible(true);
    }
}
