package app.core;

/**
 * A trace span (AutoCloseable) whose close has no effect, so it can be closed any number of times.
 */
public final class NoOpCloseable implements AutoCloseable {
   @Override
   public final void close() {
   }
}
