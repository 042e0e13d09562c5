/*
 * Runnable that recomputes trace tags with change watching enabled.
 */
package app.core;

public final class TraceConfigRefresher implements Runnable { // com.facebook.systrace.TraceConfig$1
    @Override
    public final void run() {
        TraceConfig.refreshTags(true);
    }
}
