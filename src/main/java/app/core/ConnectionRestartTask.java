/*
 * When run, passes the manager's connection state, the FAILURE code and RESTART_REASON to
 * reconnect.
 */
package app.core;

/**
 * Runnable that asks the {@link ConnectionManager} to reconnect.
 */
public final class ConnectionRestartTask implements Runnable {

  public static final String __redex_internal_original_name = "com.facebook.rti.mqtt.manager.FbnsConnectionManager$5";

  public final ConnectionManager manager;

  public ConnectionRestartTask(final ConnectionManager connectionManager) {
    manager = connectionManager;
  }

  @Override
  public void run() {
    // The state is read at run time, not at construction, so a task queued earlier still uses the
    // newest state.
    final ConnectionManager cm = manager;
    cm.reconnect(cm.connectionState, Constants.FAILURE, Constants.RESTART_REASON);
  }
}
