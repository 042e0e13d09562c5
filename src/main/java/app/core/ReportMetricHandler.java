package app.core;

/** Reports the sample stats. */
public final class ReportMetricHandler extends StatReporter {
}
