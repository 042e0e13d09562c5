/*
 * TraceSpan whose close() does nothing, so it can be closed any number of times.
 */
package app.core;

public final class NoOpCloseable implements TraceSpan {
   @Override
   public final void close() {
   }
}
