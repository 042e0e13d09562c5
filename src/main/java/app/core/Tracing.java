/*
 * Holds one Tracer for the whole process, made at class load; stop ends its current session.
 */
package app.core;

/**
 * The process's tracer.
 */
public final class Tracing {
    private static final Tracer INSTANCE = new Tracer();

    public static Tracer getInstance() {
        return INSTANCE;
    }

    public static void stop() {
        INSTANCE.endSession();
    }
}
