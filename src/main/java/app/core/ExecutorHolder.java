/*
 * Holds one shared executor named "SINGLE", created when the class first loads.
 */
package app.core;

public final class ExecutorHolder {

    public static final EventQueue singleExecutor = new SingleThreadExecutor("SINGLE", ThreadDefaults.DEFAULT.threadCount);
}
