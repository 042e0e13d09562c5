/*
 * When the network comes back, posts a new session task to the initializer's dispatcher, but only
 * if a connection exists and is not already active.
 */
package app.core;

/**
 * Reconnects the class-marker gateway when the network comes back.
 */
public final class ConnectivityListener {
    public final ClassMarkerInitializer initializer;

    public ConnectivityListener(ClassMarkerInitializer initializer) {
        this.initializer = initializer;
    }

    public final void onConnectivityChanged(boolean connected) {
        if (connected && initializer.connection != null && !initializer.isActive()) {
            initializer.dispatcher.post(new AsyncSessionTask(initializer, false));
        }
    }
}
