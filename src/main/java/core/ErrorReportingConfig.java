/*
 * Adds to the base context the report URL that ErrorReporting.init hands to the CrashReporter it
 * creates, and two switches, all fixed at construction.
 */
package core;

import android.content.Context;

/** Where reports go and which detectors run. */
public final class ErrorReportingConfig extends BaseErrorReportingConfig {
    public final String reportUrl;
    public final boolean anrEnabled;
    public final boolean reportFlag;

    public ErrorReportingConfig(Context context, String reportUrl, boolean anrEnabled, boolean reportFlag) {
        super(context);
        this.reportUrl = reportUrl;
        this.anrEnabled = anrEnabled;
        this.reportFlag = reportFlag;
    }
}
