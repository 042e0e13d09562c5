package app.core;

/** Reports the time stats. */
public final class ReportEventHandler extends StatReporter {
}
