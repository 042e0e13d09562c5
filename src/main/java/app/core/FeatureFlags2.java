package app.core;

import core.AnrConfig;

public final class FeatureFlags2 {

  public static final Lock sLock = new Lock();
  public static boolean sMockValueIsSet;
  public static boolean sMockValue;

  private static Boolean sIsEnabled;

  public static boolean started;
  public static boolean breakpadStarted;
  /**
   * The ANR detection the build ships: on, the default detector, the main thread checked every 5 s.
   */
  public static final AnrConfig anrConfig = new AnrConfig(true, 0, 5000);

  /**
   * Computed once and cached; flag 0 means enabled for everyone, otherwise experiment membership
   * decides.
   */
  public static boolean isEnabled() {
    if (sIsEnabled == null) {
      int flag = FeatureFlags.getIntOrDefault(310, 0);
      sIsEnabled = flag == 0 || ExperimentFlags.isInExperiment(flag);
    }
    return sIsEnabled;
  }
}
