package core;

import app.core.CrashReporter;

/**
 * The default uncaught-exception handler: it writes the crash report, then runs the registered
 * handlers.
 */
public final class ReporterExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final CrashReporter reporter;

    public ReporterExceptionHandler(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        reporter.writeReport("crash", thread, throwable);
        ErrorHandlerRegistry.dispatch(thread, throwable);
    }
}
