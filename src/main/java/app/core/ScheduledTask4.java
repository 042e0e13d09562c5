/*
 * A BaseScheduledTask that passes all five constructor arguments to its superclass and adds a
 * public slot for its ScheduledFuture.
 */
package app.core;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTask4 extends BaseScheduledTask
{
    public ScheduledFuture scheduledFuture;

    public ScheduledTask4(Collector callback, TransformCollector Listener, FieldSink InstanceHandle, TaskOptions ExecutionType, ResultDecoder Flag2)
    {
        super(callback, Listener, InstanceHandle, ExecutionType, Flag2);
    }

}
