package app.core;

/**
 * The install referrer that arrived while a session was active (CampaignReceiver), posted for the
 * session handler on the cache event bus.
 */
public final class ReferrerEvent {
    public final LiteSessionHandler handler;
    public final String referrer;

    public ReferrerEvent(LiteSessionHandler handler, String referrer) {
        this.handler = handler;
        this.referrer = referrer;
    }
}
