/*
 * Static state for timing module work. create hands out a new named timer only when at least one
 * initialization has been counted and tracking is not disabled; otherwise it returns the shared
 * dummy timer.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class ModuleTracker {
  public static volatile int state = 0;

  public static int sInitCount = 0;

  public static final Object lock = new Object();

  public static volatile boolean disabled = false;

  public static volatile int profiloConfig;

  public static volatile int sampleRate;

  /**
   * Shared no-op timer, returned when tracking is not initialized or is disabled.
   */
  private static final ScopedTimer dummyTag = new ScopedTimer("dummy");

  public static final Map sEnabledMap = new HashMap();
  public static final Map sDisabledMap = new HashMap();

  public static ScopedTimer create(String moduleIdentifier) {
    // For example, an sInitCount of 0 yields the dummy timer whatever the value of disabled.
    boolean shouldShowTime =
        sInitCount > 0 && !disabled;
    return shouldShowTime ? new ScopedTimer(moduleIdentifier) : dummyTag;
  }
}
