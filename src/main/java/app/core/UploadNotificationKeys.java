/*
 * Maps a small integer code to the parameter key used in upload notification analytics events.
 * Codes 1 to 4 have their own keys and any other code falls back to "event"; for example 3 gives
 * "dialog_title".
 */
package app.core;

public final class UploadNotificationKeys {
    public static String getParamName(Integer num) {
        switch (num) {
            case 1:
                return "notification_id";
            case 2:
                return "notification_title";
            case 3:
                return "dialog_title";
            case 4:
                return "dialog_button_text";
            default:
                return "event";
        }
    }
}
