package app.core;

/**
 * What a tap on an upload notification does (ClientUploadNotification's notification_action):
 * 1 shows the payload's offline dialog, 2 sends the server a response (message 176), 3 cancels the
 * session's uploads; 0 is a name this client does not know, which does nothing.
 */
public final class UploadNotificationActions {
    private static final String[] NAMES = {null, "SHOW_DIALOG", "SEND_RESPONSE", "CANCEL_UPLOAD"};

    public static Integer fromName(String name) {
        for (int i = 1; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /** The name of an action code; null for 0 or any code this client does not know. */
    public static String toName(Integer action) {
        return action > 0 && action < NAMES.length ? NAMES[action] : null;
    }
}
