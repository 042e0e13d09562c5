package app.core;

/** Called on the event loop when a timeout it scheduled comes due. */
public interface TimeoutCallback {
    void onTimeout(int timeoutId);
}
