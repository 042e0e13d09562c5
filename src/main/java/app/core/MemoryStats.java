/*
 * Snapshot of the Java runtime's free, maximum and total memory taken at construction; the copy
 * constructor duplicates another snapshot's three values without sampling again.
 */
package app.core;

public final class MemoryStats {
    public long freeMemory;
    public long maxMemory;
    public long totalMemory;

    public MemoryStats() {
        Runtime runtime = Runtime.getRuntime();
        this.freeMemory = runtime.freeMemory();
        this.maxMemory = runtime.maxMemory();
        this.totalMemory = runtime.totalMemory();
    }

    public MemoryStats(MemoryStats stats) {
        this.freeMemory = stats.freeMemory;
        this.maxMemory = stats.maxMemory;
        this.totalMemory = stats.totalMemory;
    }
}
