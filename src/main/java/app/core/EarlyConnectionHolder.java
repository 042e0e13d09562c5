package app.core;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The early connection started during app start, for the session to take over.
 */
public final class EarlyConnectionHolder {
    public final FutureTask future;
    public final ConnectionTarget target;
    public final AtomicReference connection;
    public volatile boolean active = true;

    public EarlyConnectionHolder(FutureTask future, ConnectionTarget target, AtomicReference connection) {
        this.future = future;
        this.target = target;
        this.connection = connection;
    }
}
