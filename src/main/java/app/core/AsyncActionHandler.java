package app.core;

import java.util.HashMap;

/**
 * Runs a screen's Bloks async action: sends the request for the URL with its parameters through
 * the session, and later answers through the callback.
 */
public interface AsyncActionHandler {
    void performAsyncAction(MessengerSession session, String url, HashMap params, BloksAsyncActionCallback callback);
}
