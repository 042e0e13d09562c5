package app.core;

import java.util.concurrent.Executor;

/**
 * Contract for handing either a single frame or a batch of component nodes onward, each with a
 * completion callback and the executor that callback runs on.
 */
public interface FrameSubmitter {
    public void submitFrame(ComponentNode frame, BloksComponentType type, int recyclerCount, int cacheSize, boolean skipRender, Runnable callback, Executor callbackExecutor);
    public void submitBatch(ComponentNode batch, boolean immediate, boolean postFrame, Runnable callback, Executor callbackExecutor);
}
