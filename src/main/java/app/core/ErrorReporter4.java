/*
 * Builds a storage error event from a storage report and sends it through the given session. A
 * feature flag chooses between the device storage metadata, sent as event type 190, and the
 * storage report, sent as type 154. When the flag is on, the two caller-supplied integers are also
 * replaced by values read from feature flags.
 */
package app.core;

public final class ErrorReporter4 {

    public static void report(ActiveSession session, int i, int i2, String errorMessage) {
        if (FeatureFlags.isEnabled(851)) {
            i = FeatureFlags.getInt(876);
            i2 = FeatureFlags.getInt(877);
        }
        StorageReporter storageReporter = new StorageReporter(AppContextHolder.getContext(), session.cacheStore, i, i2);
        boolean isEnabled = FeatureFlags.isEnabled(851);
        // This text is sent when the chosen report returns null.
        String summary = "error";
        int eventType;
        AnalyticsParams storageMetadata;
        if (isEnabled) {
            storageMetadata = storageReporter.getDeviceStorageMetadata();
            if (storageMetadata != null) {
                summary = storageMetadata.toString();
            }
            eventType = 190;
        } else {
            storageMetadata = storageReporter.getStorageReport();
            if (storageMetadata != null) {
                summary = storageMetadata.toString();
            }
            eventType = 154;
        }
        Event2 event = MessageFactory.create(eventType);
        event.putString(summary);
        event.putInt(i);
        event.putInt(i2);
        event.putString(errorMessage);
        session.send(event);
    }


}
