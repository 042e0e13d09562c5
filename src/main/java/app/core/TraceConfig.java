/*
 * Keeps the process-wide set of enabled trace tags in sync with the platform trace state and the
 * debug.fbsystrace.tags system property. The static block computes the tags once at class load. It
 * then registers TraceConfigRefresher through a reflective SystemPropertyReader hook, and that
 * refresher recomputes the tags with watching turned on. Only a switch between zero and nonzero
 * tags pushes tags to native tracing and starts or stops the config watcher.
 */
package app.core;

import android.os.Build;

import com.facebook.systrace.TraceDirect;

import java.lang.reflect.Method;

public final class TraceConfig {
    /**
     * Volatile so readers on other threads see each update without locking.
     */
    public static volatile long enabledTags;
    public static final TraceConfigWatcher CONFIG_LOCK = new TraceConfigWatcher();

    static {
        // The first computation passes false, so enabling tracing here calls startWatching instead
        // of starting the notification thread.
        refreshTags(false);
        TraceConfigRefresher refresher = new TraceConfigRefresher();
        if (SystemPropertyReader.reflectionAvailable) {
            SystemPropertyReader.invokeReflective(SystemPropertyReader.extraMethod, refresher);
        }
    }

    public static void refreshTags(boolean watchForChanges) {
        boolean tagEnabled = false;
        // SDK 18 and up asks the platform reflectively with the tag mask. SDK 16 and 17 use a
        // lazily initialized legacy flag. Lower versions leave tracing off.
        if (Build.VERSION.SDK_INT >= 18) {
            long mask = TraceReflection.tagMask;
            if (TraceReflection.available) {
                Method m = TraceReflection.method;
                MethodAccess.makeAccessible(m);
                Boolean result = (Boolean) TraceReflection.invokeTags(m, mask);
                tagEnabled = (result != null) ? result : false;
            }
        } else if (Build.VERSION.SDK_INT >= 16) {
            if (LegacyTraceFlag.enabled == null) {
                LegacyTraceFlag.init();
            }
            tagEnabled = LegacyTraceFlag.enabled;
        }

        long sysTags = SystemPropertyReader.getLongProperty("debug.fbsystrace.tags");
        long newTags = 0;
        // Tags are nonzero only when tracing is on and the property is nonzero, and bit 0 is
        // always added. Example: a property value of 6 with tracing on gives 7. A property value
        // of 6 with tracing off gives 0.
        if (tagEnabled && sysTags != 0) newTags = sysTags | 1;

        // check if enabled state changed
        boolean changed = (enabledTags == 0 && newTags != 0) || (newTags == 0 && enabledTags != 0);

        // The stored value is updated even when only the set of tags changes. For example, 3 to 7
        // updates enabledTags but skips the native and watcher steps below.
        enabledTags = newTags;

        if (changed) {
            if (TraceDirect.A00()) {
                TraceDirect.nativeSetEnabledTags(newTags);
            }
            if (newTags > 0) {
                // On a refresh, a max-priority thread is started with the config file's current
                // modification time, under the watcher lock.
                if (watchForChanges) {
                    synchronized (CONFIG_LOCK.lock) {
                        long lastModified = TraceConfigWatcher.configFile.lastModified();
                        Thread t = new Thread(new NotificationRunnable(CONFIG_LOCK, lastModified),
                                "fbsystrace notification thread");
                        t.setPriority(Thread.MAX_PRIORITY);
                        t.start();
                    }
                } else {
                    CONFIG_LOCK.startWatching();
                }
            } else {
                // When tags drop to zero, watching is turned off under the same lock.
                synchronized (CONFIG_LOCK.lock) {
                    TraceConfigWatcher.updateWatch(CONFIG_LOCK, false);
                }
            }
        }
    }
}
