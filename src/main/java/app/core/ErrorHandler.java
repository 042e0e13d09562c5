package app.core;

/**
 * Collects how many errors the process's error reporter has reported.
 */
public final class ErrorHandler implements StatCollector {
    @Override
    public boolean collect(Snapshot into) {
        into.set("error_reports", SoftErrorReporter.reportCount.get());
        return true;
    }
}
