/*
 * Counts per-module download events in a preferences store and clears those counts after an app
 * version change or a configured interval. incrementCounter first runs resetCountersIfStale, then
 * reads the stored count for the event and module, adds one and writes it back with apply. The
 * reset path puts the new version code, the reset time and the counter removals in one editor and
 * commits them together. Both paths build keys with counterKey, so a counter is only cleared if
 * its event name is one that the reset removes.
 */
package app.core;

import android.content.Context;

import com.facebook.voltron.metadata.VoltronModuleMetadata;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import core.VersionCodeProvider;

/**
 * Keeps per-module download attempt counters and wipes the stored stats when the app is upgraded
 * or the reset interval has passed.
 */
public final class ModuleDownloadRateLimiter {
  private static final String MODULE_DOWNLOAD_RATE_LIMITING =
      "module_download_rate_limiting";
  private static final String LAST_RESET_KEY = "last_reset";
  public final Context context;
  public final SharedPrefsProvider prefsFactory;
  public final Set<String> modules;
  public final int attemptLimit;
  public final int failureLimit;
  private final long resetIntervalMinutes;
  public RateLimitedDownloader downloadListener;

  public ModuleDownloadRateLimiter(
      Context context,
      SharedPrefsProvider prefsFactory,
      int maxDownloadAttempts,
      int maxDownloadFailures,
      long resetInterval,
      Set<String> modules) {
    this.prefsFactory = prefsFactory;
    this.context = context;
    this.attemptLimit = maxDownloadAttempts;
    this.failureLimit = maxDownloadFailures;
    this.resetIntervalMinutes = resetInterval;
    // Copies the given set, so later changes to the caller's set do not reach this limiter.
    this.modules = new HashSet<>(modules);
  }

  public static String counterKey(String eventName, String moduleName) {
    // A null module gives a key ending in the separator, e.g. "total_attempts_";
    // ("failed_attempts", "x") gives "failed_attempts_x".
    return eventName + "_" + (moduleName != null ? moduleName : "");
  }

  public static int incrementCounter(ModuleDownloadRateLimiter limiter,
      String eventName, String moduleName) {
    // Runs before the read, so a count from before a reset is not carried forward.
    resetCountersIfStale(limiter);
    SharedPrefs prefs = limiter.prefsFactory.getPrefs(MODULE_DOWNLOAD_RATE_LIMITING);
    String key = counterKey(eventName, moduleName);
    // A missing key reads as 0, so the first call returns 1.
    int value = prefs.getInt(key, 0) + 1;
    SharedPrefs.ensureLoaded(prefs);
    PrefsEditor prefsEditor = new PrefsEditor(prefs);
    PrefsEditor.checkEditable(prefsEditor);
    Map changes = prefsEditor.changes;
    SharedPrefs.checkKey(key);
    changes.put(key, value);
    prefsEditor.apply();

    return value;
  }

  /**
   * Reset the download counters if the app is updated, or some time has passed
   */
  public static void resetCountersIfStale(ModuleDownloadRateLimiter limiter) {
    int currentVersion = VersionCodeProvider.getVersionCode();
    SharedPrefs prefs = limiter.prefsFactory.getPrefs(MODULE_DOWNLOAD_RATE_LIMITING);
    boolean staleLimit;
    // An interval of 0 turns off time-based resets; only a version change then clears the
    // counters.
    if (limiter.resetIntervalMinutes != 0) {
      long lastReset = prefs.getLong(LAST_RESET_KEY, 0);
      long currentTime = System.currentTimeMillis();
      long minutesSinceLastReset = TimeUnit.MILLISECONDS.toMinutes(currentTime - lastReset);
      // Strictly greater and truncated minutes: with 60, an elapsed 60m59s is not stale but 61
      // minutes is. A missing last_reset reads as 0, which makes it stale.
      staleLimit = minutesSinceLastReset > limiter.resetIntervalMinutes;
    } else {
      staleLimit = false;
    }
    // A missing stored version reads as -1, so the first run resets.
    if (staleLimit || prefs.getInt("last_version_code", -1) != currentVersion) {
      SharedPrefs.ensureLoaded(prefs);
      PrefsEditor prefsEditor = new PrefsEditor(prefs);
      PrefsEditor.checkEditable(prefsEditor);
      Map changes = prefsEditor.changes;
      SharedPrefs.checkKey("last_version_code");
      changes.put("last_version_code", currentVersion);
      long resetTime = System.currentTimeMillis();
      PrefsEditor.checkEditable(prefsEditor);
      changes = prefsEditor.changes;
      SharedPrefs.checkKey(LAST_RESET_KEY);
      changes.put(LAST_RESET_KEY, resetTime);
      Set<String> modulesToReset;
      // Lazily builds the set of all known module names.
      synchronized (ModuleSets.class) {
        if (ModuleSets.moduleNames == null) {
          ModuleSets.moduleNames = new HashSet<>();
          for (int i = 0; i < 10; i++) {
            ModuleSets.moduleNames.add(VoltronModuleMetadata.A02(i));
          }
          ModuleSets.moduleNames = Collections.unmodifiableSet(ModuleSets.moduleNames);
        }
        modulesToReset = ModuleSets.moduleNames;
      }
      // Clears counters for these shared names, not for this limiter's modules field.
      for (String module : modulesToReset) {
        prefsEditor.remove(counterKey("total_attempts", module));
        prefsEditor.remove(counterKey("success_attempts", module));
        prefsEditor.remove(counterKey("failed_attempts", module));
      }

      prefsEditor.commit();
    }
  }

}
