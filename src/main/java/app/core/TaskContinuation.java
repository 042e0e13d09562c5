/*
 * Runs a continuation function on a task and settles a TaskCompletion with the outcome. A return
 * value becomes the result, a CancellationException marks cancellation, and any other Exception is
 * recorded as the error.
 */
package app.core;

import java.util.concurrent.CancellationException;

public final class TaskContinuation implements Runnable {
   public static final String __redex_internal_original_name = "bolts.Task$14";
   public final ContinuationFunction function;
   public final TaskCompletion completion;
   public final TaskHandle task;

   public TaskContinuation(TaskCompletion completion, ContinuationFunction function, TaskHandle task) {
      this.completion = completion;
      this.function = function;
      this.task = task;
   }

   @Override
   public final void run() {
      try {
         Object result = this.function.apply(this.task);
         this.completion.setResult(result);
      } catch (CancellationException e) {
         this.completion.setCancelled();
      } catch (Exception e) {
         this.completion.setError(e);
      }
   }
}
