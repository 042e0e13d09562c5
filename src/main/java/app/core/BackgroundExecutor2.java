/*
 * Implements Executor by handing each task to the shared TaskScheduler's background path.
 */
package app.core;

import java.util.concurrent.Executor;

public final class BackgroundExecutor2 implements Executor {

  @Override
  public final void execute(final Runnable task) {
    TaskScheduler.getInstance().runOnBackground(task);
  }
}
