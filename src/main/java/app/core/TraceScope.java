package app.core;

/**
 * A traced section, opened at construction and ended by close.
 */
public final class TraceScope implements AutoCloseable {
    public final int sectionId;

    public TraceScope(int sectionId) {
        this.sectionId = sectionId;
        ActiveTraces.begin(sectionId);
    }

    @Override
    public void close() {
        ActiveTraces.end(sectionId);
    }
}
