package app.core;

/**
 * The process's sampler: once a StreamInterceptor sets up its buffer, it collects how many
 * samples were taken.
 */
public final class Sampler implements StatCollector {
    private static final Sampler INSTANCE = new Sampler();
    public boolean initialized;
    public SampleBuffer buffer;

    public static Sampler getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized boolean collect(Snapshot into) {
        into.set("samples", buffer != null ? buffer.count : 0L);
        return true;
    }
}
