package app.core;

/**
 * Told how a module fetch ended: its modules are loaded, or the error that stopped it.
 */
public interface LoadListener {
    void onSuccess();

    void onError(Throwable error);
}
