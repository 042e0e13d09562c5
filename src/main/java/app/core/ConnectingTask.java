/*
 * Runnable for one connection attempt: it clears the session's connecting flag and records trace
 * events. When the session manager is not active, it starts a zero-balance check whose
 * ConnectionResultHandler wraps this task. The reset flag zeroes the retry counter first, which
 * reopens a retry budget that has run out.
 */
package app.core;

public final class ConnectingTask implements Runnable {

    public final boolean reset;
    public final ActiveSession session;

    public ConnectingTask(ActiveSession activeSession, boolean reset) {
        this.session = activeSession;
        this.reset = reset;
    }

    @Override
    public final void run() {
        this.session.connecting.set(false);
        this.session.recorder.record(TraceEvent.CONNECTING_RUNNABLE_START);
        Analytics.getMetrics();
        TraceScope traceScope = new TraceScope(19922964);
        try {
            if (!Analytics.sessionManager.isActive()) {
                SessionManager sessionManager = Analytics.sessionManager;
                if (this.reset) {
                    sessionManager.loginState.retryState.attempts = 0;
                }
                BuildFlags buildFlags = Analytics.sessionManager.loginState;
                RetryState retryState = buildFlags.retryState;
                // Only retry while attempts remain.
                if (retryState.attempts != retryState.policy.maxAttempts) {
                    retryState.attempts++;
                    buildFlags.zeroBalance.checkOnStart(new ConnectionResultHandler(this));
                    this.session.recorder.record(TraceEvent.CONNECTING_RUNNABLE_END);
                }
            }
        } catch (Throwable e) {
            // The trace scope is closed on the error path too, and a failure while closing is
            // ignored so the original error is the one rethrown.
            try {
                traceScope.close();
            } catch (Throwable th) {
            }
            throw e;
        }
        traceScope.close();
    }
}
