package app.core;

/**
 * Marks the steps of an open-URL click as points on its time-to-interactive marker. The codes
 * FIRST, SECOND and THIRD are the custom tab's navigation started, navigation finished and hidden
 * events.
 */
public final class TtiReporter {
    public static final int OPEN_URL_TTI_MARKER = 39583754;

    private static final String[] POINTS = {
            "custom_tab_navigation_started", "custom_tab_navigation_finished", "custom_tab_hidden"};

    public static void report(Integer step) {
        Analytics.getMetrics().markerPoint(OPEN_URL_TTI_MARKER, POINTS[step]);
    }
}
