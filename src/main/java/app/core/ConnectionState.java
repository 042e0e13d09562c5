/*
 * Each instance creates its own slots, secondary connection state and request cache, and forwards
 * the primary flag to BaseState.
 */
package app.core;

public final class ConnectionState extends BaseState {
    public final Slots slots;
    public final ConnectionStateB connectionStateB;
    public final RequestCache requestCache;

    public ConnectionState(boolean isPrimary) {
        super(isPrimary);
        this.slots = new Slots();
        this.connectionStateB = new ConnectionStateB();
        this.requestCache = new RequestCache();
    }
}
