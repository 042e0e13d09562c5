package app.core;

/**
 * The device memory figures of /proc/meminfo, in kB.
 */
public final class MemInfo extends DataRecord {
    public long memTotal;
    public long memFree;
    public long cached;
    public long anonPages;
}
