package app.core;

/** Reports the error stats. */
public final class ReportErrorHandler extends StatReporter {
}
