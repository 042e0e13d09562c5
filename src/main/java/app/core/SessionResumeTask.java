/*
 * A runnable that passes its captured timestamp to the session's onUpdateTimestamp when it runs.
 */
package app.core;

public final class SessionResumeTask implements Runnable {

    public final long timestamp;
    public final ActiveSession session;

    public SessionResumeTask(ActiveSession activeSession, long timestamp) {
        this.session = activeSession;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.session.onUpdateTimestamp(this.timestamp);
    }
}
