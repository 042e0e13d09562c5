/*
 * Thread-local that gives each thread its own new ThreadState the first time that thread reads it.
 */
package app.core;

public final class PerThreadHolder extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return new ThreadState();
    }
}
