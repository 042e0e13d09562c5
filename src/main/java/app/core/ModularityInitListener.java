/*
 * Handles the end of modularity initialization. It clears the pending flag, and on success it
 * turns on and initializes a further feature set with the application context. If asked to at
 * construction, it also logs a MODULARITY_INIT_END perf event that carries the success flag.
 */
package app.core;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import ultra.lite.mod.ClientApplication;

/**
 * Updates state when modularity initialization finishes.
 */
public final class ModularityInitListener implements InitCallback {

  public final ClientApplication clientApp;
  public final boolean reportInit;

  public ModularityInitListener(ClientApplication clientApp, boolean reportInit) {
    this.clientApp = clientApp;
    this.reportInit = reportInit;
  }

  @Override
  public void onInitComplete(boolean initComplete) {
    // Cleared whether or not initialization succeeded.
    Flags.modularityInitPending.set(false);

    Application appContext = clientApp.mApplicationContext;
    if (initComplete) {
      // The enabled flag is set before initialize runs with the application context.
      FeatureFlags4.enabled = true;
      FeatureFlags4.initialize(appContext);
    }

    if (reportInit) {
      Map<String, Boolean> extraParams = new HashMap<>();
      // The success flag goes into the extra params, so a failed init is still reported.
      extraParams.put("was_modularity_init_successful", initComplete);
      PerfTracker.getInstance().addEvent(
              TraceEvent.MODULARITY_INIT_END,
              PerfLogger.elapsedMillis(),
              extraParams,
              null
      );
    }
  }

}
