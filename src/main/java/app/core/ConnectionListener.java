package app.core;

/** Follows the gateway connection: its states, its messages and HTTP replies, and session resets. */
public interface ConnectionListener extends MessageListener {
    /** Connecting. */
    void onResume();

    /** Connected. */
    void onStart();

    /** The connection was refused as not authorized. */
    void onFinish();

    void onFlags(boolean disconnected, boolean timeout, byte bin);

    /** Data arrived. */
    void onStop();

    void onPause();

    void onVisibility(boolean visible);

    void onHttpReply(int requestId, boolean success, String message, int statusCode, byte[] body);

    void resetSession(Integer reason);

    void reloginToServer(Integer reason);
}
