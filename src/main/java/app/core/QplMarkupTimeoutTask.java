/*
 * When run, ends the given marker with result code 113 and drops all of its registry entries.
 */
package app.core;

public final class QplMarkupTimeoutTask extends NamedRunnable {

    public final int actionId;
    public final int markerId;

    public QplMarkupTimeoutTask(int markerId, int actionId) {
        super("QPLMarkupTimeout", "run");
        this.markerId = markerId;
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        Analytics.getMetrics().markerEndDefault(this.markerId, this.actionId, (short) 113);
        // Clears handles, the size, the tags and any pending releaser, so a later tag removal
        // cannot end the marker twice.
        ResourceRegistry.remove(this.markerId, this.actionId);
    }
}
