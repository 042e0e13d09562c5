/*
 * Deferred task that, when run, passes its stored session, command id, request id and argument
 * unchanged to ErrorReporter4.report; the constructor hands NamedRunnable two fixed name strings.
 */
package app.core;

public final class ClearCacheStorageInfoTask extends NamedRunnable {
    public final ActiveSession session;
    public final int commandId;
    public final int requestId;
    public final String argument;

    public ClearCacheStorageInfoTask(ActiveSession activeSession, int commandId, int requestId, String argument) {
        super("ClearCacheAndRequestStorageInfoCommandsHandler", "performCommandRequestStorageInfo");
        this.session = activeSession;
        this.commandId = commandId;
        this.requestId = requestId;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ErrorReporter4.report(this.session, this.commandId, this.requestId, this.argument);
    }
}
