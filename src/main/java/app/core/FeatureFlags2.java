package app.core;

public final class FeatureFlags2 {

  public static final Lock sLock = new Lock();
  public static boolean sMockValueIsSet;
  public static boolean sMockValue;

  private static Boolean sIsEnabled;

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
