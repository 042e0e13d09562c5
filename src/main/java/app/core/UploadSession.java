package app.core;

/**
 * A post's upload session as its upload notification follows it: the requests it sent (their
 * ids), how far they are (0 to 1), whether it is done, and the notification payload shown for it.
 */
public interface UploadSession {
    float getProgress();

    Iterable<Short> getRequestIds();

    boolean isCompleted();

    void setNotificationPayload(String payload);
}
