package app.core;

public final class BugReporterCancelTask extends NamedRunnable {
    public final AttachmentList reporter;

    public BugReporterCancelTask(final AttachmentList reporter) {
        super("BugReporter", "cancel");
        this.reporter = reporter;
    }

    /**
     * Cancelling drops the report: its attachment files are deleted.
     */
    @Override
    public void run() {
        AttachmentCleaner.deleteAttachments(new AttachmentCleaner(reporter));
    }
}
