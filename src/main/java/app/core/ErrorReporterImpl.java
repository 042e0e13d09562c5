/*
 * Implements ErrorReporter by forwarding debug and tagged lines to log sinks, turning reported
 * errors into an ANR report with id and text extras, and adding network and secondary-dex fields
 * to analytics events. An OutOfMemoryError triggers either a crash report or a tracing stop,
 * chosen by a feature flag.
 */
package app.core;

import core.SecondaryDexStats;

import java.util.HashMap;
import java.util.Map;

public final class ErrorReporterImpl implements ErrorReporter {

    @Override
    public final void logDebug(String line) {
        DebugLogs.instance.log(line);
    }

    @Override
    public final void reportError(short logId, String message, Throwable throwable) {
        // The logger id is sent as its decimal text, for example 42 becomes "42".
        Map map = new HashMap<>();
        map.put("logger_id", Short.toString(logId));
        map.put("logger_text", message);

        // Both raw-stack-trace extras are always the string "true".
        String str = Boolean.toString(true);
        map.put("RAW_STACK_TRACE_ATTEMPTED", str);
        map.put("RAW_STACK_TRACE_STRIPPED_APK", str);

        AnrReporter.report(UserIdentity.current, throwable, new LogExtras(map), 1);

        // Other throwables get only the ANR report; for OOM, flag 1740 on stops both tracing
        // sessions instead of sending a crash report.
        if (throwable instanceof OutOfMemoryError) {
            boolean stopTracing = false;
            if (FeatureFlags.getBooleanFlag(1740, false)) {
                stopTracing = true;
            }

            if (!stopTracing) {
                CrashReporter.report(throwable);
            } else {
                Tracing.stop();
                TracingSession.stop();
            }
        }
    }

    @Override
    public final void logTagged(String tag, String message) {
        AnrReporter.recordTagged(tag, message);
    }

    @Override
    public final void addCommonFields(AnalyticsEvent cursor, boolean includeExternalFields) {
        ServiceConnectionHandle handle =
                ServiceConnectionHelper.getHandle(AppContextHolder.getContext());

        // With no connection handle the three network fields are left off the event entirely.
        if (handle != null) {
            cursor.putBoolean("network_connected", handle.connectionInfo.isConnected());
            cursor.putString("network_type", handle.connectionInfo.getTypeName());
            cursor.putString("network_subtype", handle.connectionInfo.getSubtypeName());
        }

        // The secondary-dex field is added only when the caller asks for external fields.
        if (includeExternalFields) {
            cursor.putBoolean("secondary_dex_unpacked", SecondaryDexStats.unpacked);
        }
    }
}
