/*
 * A Runnable that, when run, logs the stored analytics builder as an app-init report, so the
 * logging can be posted to any thread or executor.
 */
package app.core;

public final class ServiceReportRunnable implements Runnable {
    public final static String __redex_internal_original_name = "ultra.lite.mod.service.AppInitServiceReporter$1";
    public final AnalyticsEventBuilder task;

    public ServiceReportRunnable(AnalyticsEventBuilder task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AnalyticsEvent.log(task, LogEventType.APP_INIT_REPORT);
    }
}
