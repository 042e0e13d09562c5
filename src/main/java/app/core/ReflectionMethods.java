package app.core;

import java.lang.reflect.Method;

/**
 * The methods of android.os.SystemProperties that SystemPropertyReader calls: get(String),
 * getLong(String, long), getInt(String, int) and addChangeCallback(Runnable).
 */
public final class ReflectionMethods {
    public final Method stringMethod;
    public final Method longMethod;
    public final Method intMethod;
    public final Method extraMethod;

    private ReflectionMethods(Method stringMethod, Method longMethod, Method intMethod, Method extraMethod) {
        this.stringMethod = stringMethod;
        this.longMethod = longMethod;
        this.intMethod = intMethod;
        this.extraMethod = extraMethod;
    }

    /**
     * Null when the class or one of its methods cannot be found.
     */
    public static ReflectionMethods load() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return new ReflectionMethods(
                    properties.getMethod("get", String.class),
                    properties.getMethod("getLong", String.class, long.class),
                    properties.getMethod("getInt", String.class, int.class),
                    properties.getMethod("addChangeCallback", Runnable.class));
        } catch (ClassNotFoundException | NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }
}
