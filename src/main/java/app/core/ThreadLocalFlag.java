/*
 * Per-thread flag whose value is false the first time each thread reads it.
 */
package app.core;

public final class ThreadLocalFlag extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
