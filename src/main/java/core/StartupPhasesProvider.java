package core;

import app.core.Analytics;

/** The start-up steps of the app controller that ran, as bits. */
public final class StartupPhasesProvider implements CrashDataProvider {
    @Override
    public String getData() {
        return Analytics.backgroundCheck == null ? null : Integer.toString(Analytics.backgroundCheck.marks);
    }
}
