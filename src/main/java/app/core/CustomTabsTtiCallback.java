/*
 * Turns Custom Tabs navigation events into time-to-interactive reports, accepted only while the
 * shared OpenUrlState says a URL click is pending. Events 1 and 2, which the log text calls
 * navigation started and finished, report the first and second stages; event 6 reports the third
 * stage, ends a metrics marker and resets the shared state.
 */
package app.core;

import android.os.Bundle;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsCallback;

public final class CustomTabsTtiCallback extends CustomTabsCallback {

    public final OpenUrlState tracker;

    public CustomTabsTtiCallback(OpenUrlState tracker) {
        super();

        this.tracker = tracker;
    }

    @Override
    public final void onNavigationEvent(int p, Bundle zero) {
        super.onNavigationEvent(p, zero);

        if (1 == p) {
            if (OpenUrlState.instance.urlClicked.get()) {
                TtiReporter.report(Constants.FIRST);
            } else {
                Log.e("OpenUrlTTIManager",
                        Logger3.format("Chrome custom tabs navigation started event before open URL clicked"));
            }
        }

        if (2 == p) {
            if (OpenUrlState.instance.urlClicked.get()) {
                TtiReporter.report(Constants.SECOND);
            } else {
                Log.e("OpenUrlTTIManager",
                        Logger3.format("Chrome custom tabs navigation finished event before open URL clicked"));
            }
        }

        if (6 == p) {
            if (!OpenUrlState.instance.urlClicked.get()) {
                Log.e("OpenUrlTTIManager",
                        Logger3.format("Chrome custom tabs closed event before open URL clicked"));
                return;
            }

            TtiReporter.report(Constants.THIRD);
            Analytics.getMetrics().markerEnd(39583754, (short) 2);

            // With the flag cleared and the start time at -1, later events are logged as errors
            // until another click sets the flag again.
            OpenUrlState.instance.urlClicked.set(false);
            OpenUrlState.instance.startTime.set(-1);
        }
    }
}
