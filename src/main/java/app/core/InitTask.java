package app.core;

/**
 * The gateway's start while no session listens yet: runs its init on the dispatcher.
 */
public final class InitTask implements Runnable {
    public final GatewayConnection connection;

    public InitTask(GatewayConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.onInit();
    }
}
