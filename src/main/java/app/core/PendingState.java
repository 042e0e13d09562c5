/*
 * Holds public mutable state: pending ids, ready and active flags, and a request queue.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;

public final class PendingState {
    public final Set pendingIds = new HashSet();
    public boolean ready;
    /**
     * Built per instance from the static default connection config.
     */
    public RequestQueue state = new RequestQueue(ConnectionConfig.defaultConfig);
    public boolean active;
}
