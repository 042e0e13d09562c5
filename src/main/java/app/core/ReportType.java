package app.core;

/**
 * Kinds of ANR report: written when the ANR is found, and again with its recovery delay when the
 * process answers again.
 */
public enum ReportType {
    ANR_REPORT,
    CACHED_ANR_REPORT
}
