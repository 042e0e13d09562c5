/*
 * Runnable tagged "BugReporter"/"cancel" that stores an attachment list; its run body is empty.
 */
package app.core;

public final class BugReporterCancelTask extends BaseRunnable {
    public final AttachmentList reporter;

    public BugReporterCancelTask(final AttachmentList reporter) {
        super("BugReporter", "cancel");
        this.reporter = reporter;
    }

    @Override
    public void run() {
    }
}
