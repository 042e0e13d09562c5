package app.core;

/**
 * The stream stats report being built: its params, the event that carries them, and the
 * priority it is logged with.
 */
public final class ReportRequest {
    public final Integer options;
    public AnalyticsParams params;
    public AnalyticsEventBuilder eventBuilder;

    public ReportRequest(Integer options) {
        this.options = options;
    }
}
