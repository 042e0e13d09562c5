/*
 * Base for executors that only pass a name up to EventQueue.
 */
package app.core;

public abstract class NamedExecutor extends EventQueue {
    public NamedExecutor(String name) {
        super(name);
    }
}
