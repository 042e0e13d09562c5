package app.core;

/** Reports the app traffic stats. */
public final class ReportResponseHandler extends StatReporter {
}
