/*
 * Completes a shared SettableFuture once, with either a result or an exception. It wakes threads
 * waiting on the future's lock, then runs the future's callbacks outside that lock.
 */
package app.core;

/**
 * The class to be used as a transfer unit to transport results from downloads.
 */
public final class DownloadFuture {

  public final SettableFuture state = new SettableFuture();

  public void setException(Exception exception) {
    SettableFuture future = state;
    synchronized (future.lock) {
      // The first completion wins. A later setResult or setException returns here without changing
      // the stored value or running callbacks again.
      if (future.done) {
        return;
      }
      synchronized (future.lock) {
        SettableFuture.assertNotComplete(future);
        future.done = true;
        future.exception = exception;
        future.lock.notifyAll();
      }
    }
    // Runs after the monitor is released, so callbacks never execute while the lock is held.
    SettableFuture.runCallbacks(future);
  }

  public void setResult(Object value) {
    SettableFuture future = state;
    synchronized (future.lock) {
      if (future.done) {
        return;
      }
      synchronized (future.lock) {
        SettableFuture.assertNotComplete(future);
        future.done = true;
        future.result = value;
        future.lock.notifyAll();
      }
    }
    SettableFuture.runCallbacks(future);
  }
}
