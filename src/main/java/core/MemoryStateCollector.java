package core;

import java.util.Map;

/** The Java heap in use and its limit. */
public final class MemoryStateCollector implements StateCollector {
    @Override
    public void collect(Map<String, String> state) {
        Runtime runtime = Runtime.getRuntime();
        state.put("java_heap_used", Long.toString(runtime.totalMemory() - runtime.freeMemory()));
        state.put("java_heap_max", Long.toString(runtime.maxMemory()));
    }
}
