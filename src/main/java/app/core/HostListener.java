/*
 * Reacts to screen updates only for ids present in the ids map, fetching that image from the host
 * and posting a DecodeRunnable to decodeQueue; an id the host lacks is logged as a warning and
 * dropped.
 */
package app.core;

import java.util.Map;

public final class HostListener implements ScreenListener {
    private final BinderHandle decodeQueue;
    private final Map ids;
    public final ImageFetcher2 owner;
    private final FetchHost host;

    public HostListener(ImageFetcher2 owner, FetchHost host, BinderHandle decodeQueue, Map ids) {
        this.owner = owner;
        this.host = host;
        this.decodeQueue = decodeQueue;
        this.ids = ids;
    }

    @Override
    public final void onUpdate(long id) {
        // id is boxed to a Long for this lookup.
        if (!this.ids.containsKey(id)) {
            return;
        }

        ImageRecord record = this.host.getImage(id, false);
        if (record == null) {
            DebugLog.warn("ImageFetcher", "image/received/warning/resource provider did not have image " + id);
            return;
        }

        this.decodeQueue.post(new DecodeRunnable(this.owner, id, record));
    }
}
