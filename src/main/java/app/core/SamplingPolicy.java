package app.core;

import java.util.Collections;

/**
 * The default marker sink: it attaches nothing to markers and keeps the counter the recorder
 * shares.
 */
public final class SamplingPolicy implements MarkerSink {
    public final Counter counter;

    public SamplingPolicy(Counter counter) {
        this.counter = counter;
    }

    @Override
    public Object get() {
        return Collections.emptySet();
    }
}
