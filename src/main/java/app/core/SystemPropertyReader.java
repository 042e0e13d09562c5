/*
 * Reads system properties through Method objects resolved once by ReflectionMethods.load. If
 * loading returns null, or a later call fails with IllegalAccessException, reflectionAvailable is
 * false and the getters fall back to 0 or an empty string.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemPropertyReader {
    private static final Method longMethod;
    private static final Method stringMethod;
    public static final Method extraMethod;
    private static final Method intMethod;
    /**
     * Volatile because invokeReflective may clear it on any thread, and the getters read it
     * without locking.
     */
    public static volatile boolean reflectionAvailable;

    static {
        ReflectionMethods result = ReflectionMethods.load();
        if (result != null) {
            extraMethod = result.extraMethod;
            stringMethod = result.stringMethod;
            longMethod = result.longMethod;
            intMethod = result.intMethod;
            reflectionAvailable = true;
        } else {
            extraMethod = null;
            stringMethod = null;
            longMethod = null;
            intMethod = null;
        }
    }

    public static long getLongProperty(String key) {
        if (reflectionAvailable) {
            // Passes 0L as the default argument; a null result also yields 0.
            Object result = invokeReflective(longMethod, key, 0L);
            if (result != null) {
                return ((Long) result).longValue();
            }
        }
        return 0L;
    }

    /**
     * Invokes a static method. An unchecked exception thrown by the target is rethrown unwrapped,
     * while a checked target exception or an access failure returns null.
     */
    public static Object invokeReflective(Method method, Object... args) {
        if (method != null) {
            try {
                return method.invoke(null, args);
            } catch (IllegalAccessException e) {
                // Switches reflection off for every later getter call, not just this one.
                reflectionAvailable = false;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getTargetException();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
            }
        }
        return null;
    }

    public static String getStringProperty(String key) {
        if (reflectionAvailable) {
            Object result = invokeReflective(stringMethod, key);
            if (result != null) {
                return (String) result;
            }
        }
        return "";
    }
}
