/*
 * A lazily built singleton holding a bit mask of trace flags and an on switch, both read from
 * feature flags when the instance is first built. A perf test run sets every bit and forces the
 * switch on.
 */
package app.core;

import ultra.lite.mod.testing.TestRun;

public final class ModularityConfig {

  private static final Object LOCK = new Object();
  private static volatile ModularityConfig instance;

  private final long flags;
  private final boolean enabled;

  private ModularityConfig() {
    // Test runs turn on every flag.
    flags = TestRun.isPerfTest() ? -1 : FeatureFlags.getLongOrDefault(1156, 0L);

    int exposure_id = FeatureFlags.getIntOrDefault(1021, 2);
    boolean is_in_experiment = ExperimentFlags.isInExperiment(exposure_id);
    enabled = is_in_experiment || TestRun.isPerfTest();
  }

  /**
   * Double-checked locking; the volatile field ensures other threads see a fully built instance.
   */
  public static ModularityConfig getInstance() {
    if (instance == null) {
      synchronized (LOCK) {
        if (instance == null) {
          instance = new ModularityConfig();
        }
      }
    }
    return instance;
  }

  public boolean hasFlag(TraceEvent event) {
    // An event matches only when the config is enabled and its mask shares a bit with flags. For
    // example, mask 0b100 against flags 0b110 matches.
    return enabled && ((flags & event.mask) != 0);
  }
}
