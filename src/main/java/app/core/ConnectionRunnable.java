/*
 * Carries a connection's build time to the active session: run passes connection.buildTimeMillis
 * to manager.setBuildTime wherever this Runnable ends up being run.
 */
package app.core;

public final class ConnectionRunnable implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.session.GatewayConnectionManager$7";
    public final GatewayConnection connection;
    public final ActiveSession manager;

    public ConnectionRunnable(GatewayConnection connection, ActiveSession manager) {
        this.connection = connection;
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.setBuildTime(connection.buildTimeMillis);
    }
}
