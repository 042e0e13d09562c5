package app.core;

import java.util.List;

/**
 * The image loads of a shown screen that are still pending, tracked for the screen's load time:
 * the screen's id, the loads, and how many finished.
 */
public final class PendingImageLoads {
    public final int screenId;
    public final List loads;
    public int finished;

    public PendingImageLoads(int screenId, List loads, int finished) {
        this.screenId = screenId;
        this.loads = loads;
        this.finished = finished;
    }
}
