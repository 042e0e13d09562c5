package app.core;

/** Takes the push service's tokens, errors and payloads, and the OS push permission status. */
public interface PushListener {
    void onPushToken(String token, String provider, String appId);

    void onPushError(int errorCode, int errorType, String message);

    void onPushPayload(String notificationType, long notificationId, String title, String body, String url, String senderId, String extras);

    void onSmartphonePushToken(String token, String provider, String appId, String deviceId, String version, String extras);

    /** The OS push permission status, as one of its Integer outcomes. */
    void onStart(Integer permissionOutcome);
}
