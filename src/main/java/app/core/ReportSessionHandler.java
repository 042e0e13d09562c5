package app.core;

/** Reports the stream byte stats. */
public final class ReportSessionHandler extends StatReporter {
}
