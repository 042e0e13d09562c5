package core;

import java.util.Map;

/** The number of live threads. */
public final class ThreadStateCollector implements StateCollector {
    @Override
    public void collect(Map<String, String> state) {
        // Thread.activeCount() only estimates the live threads in the calling thread's group.
        state.put("thread_count", Integer.toString(Thread.activeCount()));
    }
}
