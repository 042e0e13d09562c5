package app.core;

/** Computes a continuation's result from the task it follows. */
public interface ContinuationFunction {
    Object apply(TaskHandle task) throws Exception;
}
