/*
 * Builds the common upload-notification analytics event. The param name for key 0 gets an event
 * name chosen from the type code, and key 1 gets the notification id; callers add their own fields
 * and log it.
 */
package app.core;

public final class UploadNotificationLogger {
    public static AnalyticsEvent createEvent(Integer type, int notificationId) {
        final AnalyticsEvent event = new AnalyticsEventBuilder("fblite_upload_notification");
        String paramName = UploadNotificationKeys.getParamName(0);
        String eventName;
        // Unboxing throws on a null type; codes other than 1, 2 and 3 all map to
        // notification_show.
        switch (type) {
            case 1:
                eventName = "notification_click";
                break;
            case 2:
                eventName = "dialog_show";
                break;
            case 3:
                eventName = "dialog_button_click";
                break;
            default:
                eventName = "notification_show";
                break;
        }
        event.putString(paramName, eventName);
        event.putLong(UploadNotificationKeys.getParamName(1), notificationId);
        return event;
    }
}
