package app.core;

/**
 * Defers a storage-info request. The name pair given to super labels the task, and run passes all
 * four fields on unchanged.
 */
public final class ClearCacheStorageInfoTask extends NamedRunnable {
    public final ActiveSession session;
    public final int commandId;
    public final int requestId;
    public final String argument;

    /**
     * Argument order is i as commandId, i2 as requestId, then str as the argument.
     */
    public ClearCacheStorageInfoTask(ActiveSession activeSession, int i, int i2, String str) {
        super("ClearCacheAndRequestStorageInfoCommandsHandler", "performCommandRequestStorageInfo");
        this.session = activeSession;
        this.commandId = i;
        this.requestId = i2;
        this.argument = str;
    }

    @Override
    public final void run() {
        ErrorReporter4.report(this.session, this.commandId, this.requestId, this.argument);
    }
}
