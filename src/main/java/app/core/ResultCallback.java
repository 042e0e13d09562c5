package app.core;

/**
 * Receives the result of an asynchronous check.
 */
public interface ResultCallback {
    void onResult(Object result);
}
