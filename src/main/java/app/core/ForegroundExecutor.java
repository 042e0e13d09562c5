/*
 * Implements Executor by handing each task to the shared TaskScheduler's foreground path.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ForegroundExecutor implements Executor {

  @Override
  public final void execute(final Runnable task) {
    TaskScheduler.getInstance().runOnForeground(task);
  }
}
