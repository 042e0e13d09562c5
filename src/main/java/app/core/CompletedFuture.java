/*
 * get returns the stored value at once and never blocks or throws, and isDone is true from
 * construction, so a ready value can be passed where a Future is expected.
 */
package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of a {@link Future} that is immediately completed with
 * a known value.
 */
public final class CompletedFuture implements Future {
  public static final CompletedFuture EMPTY;

  static {
    // Shared instance whose result is null.
    EMPTY = new CompletedFuture(null);
  }

  private final Object value;

  public CompletedFuture(final Object value) {
    this.value = value;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return false;
  }

  @Override
  public Object get() {
    return value;
  }

  @Override
  public Object get(long timeout, TimeUnit unit) {
    // The timeout is ignored because the value is already available.
    return get();
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return true;
  }
}
