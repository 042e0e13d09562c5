/*
 * Turns activity lifecycle callbacks into app-level foreground notifications, and on activity
 * destruction ends the tracing session and, when prefetch is enabled and an activity trace exists,
 * records the destroyed activity in a weak cache. A lazily created singleton registers itself with
 * the application. Resume clears the background flag and notifies listeners, while pause sets it
 * and posts a delayed check unless one is already marked as posted.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Tracks foreground / background status, with a delayed background check. */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * Five seconds passes between a pause and the posted background check.
   */
  private static final long BACKGROUND_DELAY_MS = 5000;

  public static final Object LOCK = new Object();
  public static ForegroundTracker instance; // Guarded by LOCK.

  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public boolean inBackground = true;
  /**
   * Set when a check is posted, so repeated pauses do not queue further checks.
   */
  public boolean backgroundCheckPosted = false;
  /**
   * Stays null until the first resume, so the first resume counts as entering the foreground.
   */
  public Boolean wasBackgrounded;
  public final List listeners = ForegroundCache.listeners;

  public ForegroundTracker(Application application) {
    application.registerActivityLifecycleCallbacks(this);
  }

  /**
   * Creation happens under LOCK, so the constructor's callback registration runs only once.
   */
  public static ForegroundTracker getInstance() {
    synchronized (LOCK) {
      if (instance == null) {
        instance =
            new ForegroundTracker(
                AppContextHolder.getApplication());
      }
      return instance;
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    ThreadChecker.assertMainThread();
    inBackground = false;
    // Null or true notifies listeners; false skips, so back-to-back resumes notify only once.
    if (wasBackgrounded == null || wasBackgrounded) {
      wasBackgrounded = false;
      for (ForegroundListener listener : (List<ForegroundListener>) listeners) {
        listener.onForeground();
      }
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle out) {}

  @Override
  public void onActivityPaused(Activity activity) {
    ThreadChecker.assertMainThread();
    inBackground = true;
    if (!backgroundCheckPosted) {
      backgroundCheckPosted = true;
      mainHandler.postDelayed(new DelayedBackgroundRunnable(this), BACKGROUND_DELAY_MS);
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    final Tracer tracer = Tracing.getInstance();
    Tracing.getInstance().endSession();
    if (ModuleFlags.isPrefetchEnabled()) {
      if (tracer.activityTrace != null) {
        PrefetchCacheHolder cacheHolder = Tracing.getInstance().getCacheHolder();
        WeakCache weakCache = cacheHolder.weakCache;
        // For example, "Activity_MainActivity_" plus the hash code, which separates instances of
        // one class.
        final String key = "Activity_" + activity.getClass().getSimpleName() + "_" + activity.hashCode();

        // Holding the cache's monitor keeps the containment check and insertion atomic.
        synchronized (weakCache) {
          if (weakCache.entries.containsKey(key)) {
            Logger.log(WeakCache.logTag, "Already tracking %s ?", key);
          } else {
            CacheKeyReference reference = new CacheKeyReference(activity, key, weakCache.referenceQueue, weakCache.clock.now());
            weakCache.entries.put(key, reference);
            // Only one prune is scheduled at a time, 5000 ms ahead.
            if (!weakCache.pruneScheduled) {
              weakCache.pruneScheduled = true;
              weakCache.executor.schedule(weakCache.clearRunnable, 5000L, TimeUnit.MILLISECONDS);
            }
          }
        }
      }
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

}
