package app.core;

/**
 * Logs each step of reading a push: how it arrived, the outcome ("Success", "Failure", "Retry",
 * "Invalid Payload"), the detail and the push id.
 */
public final class PushTracker {

    public static void log(Integer encryptionType, String status, String message, String pnId) {
        AnalyticsEvent event = new AnalyticsEventBuilder("push_notif_tracking");
        event.putString("encryption_type", EncryptionTypes.toName(encryptionType));
        event.putString("status", status);
        event.putString("message", message);
        event.putString("pnid", pnId == null ? "null" : pnId);
        Analytics.log(event);
    }
}
