package app.core;

import core.AnalyticsUploader;
import core.BackgroundCheck;
import core.ConfigBundle;
import core.EventDispatcher;
import core.EventLogger;
import core.EventScheduler;
import core.EventStore;
import core.PrimingConfig;
import core.ReadyLatch;
import core.ResourceLoader;
import core.RuntimeInfoProvider;
import ultra.lite.mod.common.AndroidDeviceUtil;
import ultra.lite.mod.testing.TestRun;

/**
 * The process's shared dependencies, published once by ClientApplication. ensureReady waits until
 * they all are.
 */
public final class Analytics {
    public static volatile boolean initialized;
    public static AnimationSupport animationSupport;
    public static AndroidDeviceUtil deviceUtil;
    public static TestRun testRun;
    public static RuntimeInfoProvider runtimeInfoProvider;
    public static AnalyticsLogger analyticsLogger;
    public static SslContext socketFactory;
    public static ExternalStorage externalStorage;
    public static ErrorReporterImpl errorReporter;
    public static ThreadPriorityController threadPriorityController;
    public static AppInitializer furyUtils;
    public static PrimingState primingState;
    public static ConfigBundle configBundle;
    public static ImageFetcher imageFetcher;
    public static final ImagePipeline imagePipeline = new ImagePipeline();
    public static PrimingConfig primingConfig;
    public static OfflineLogCache offlineLogCache;
    public static TaskQueue taskQueue;
    public static EventDispatcher eventDispatcher;
    public static AnalyticsUploader analyticsUploader;
    public static EventLogger eventLogger;
    public static EventStore eventStore;
    public static EventScheduler eventScheduler;
    public static MemoryTrimHelper memoryTrimHelper;
    public static ConfigHolder configHolder;
    public static LazyValueSupplier lazyValueSupplier;
    public static ResourceLoader resourceLoader;
    public static DeviceInfoCollector deviceInfoCollector;
    public static SessionManager sessionManager;
    public static LazyHolder lazyHolder;
    public static BackgroundCheck backgroundCheck;
    public static EventFilter eventFilter;
    public static ConnectionFactory connectionFactory;
    /** Whether, and how big, the image disk cache is. */
    public static final DiskCacheConfig diskCacheConfig = new DiskCacheConfig();
    /** The quality of the connection now, once measured. */
    public static volatile ConnectionMonitor connectionMonitor;
    /** The app's cold start up to its first shown screen. */
    public static final ColdStartState coldStart = new ColdStartState();
    /** When the last screen event happened (uptime millis). */
    public static volatile long lastScreenEventMillis;

    /** A screen arrived for a request (or a new screen came): its time is recorded. */
    public static void recordScreenEvent() {
        lastScreenEventMillis = android.os.SystemClock.uptimeMillis();
    }
    /** The session's connection that ad-visibility durations (DurationTracker) are sent over, once set. */
    public static volatile Connection connection;
    /** The analytics scope events are logged in now; work run inside another scope restores it. */
    public static volatile EventScope currentScope;

    /** The perf marker recorder, made on first use. */
    public static MetricsRecorder getMetrics() {
        return (MetricsRecorder) lazyValueSupplier.get();
    }

    /** The process's monotonic clock in milliseconds. */
    public static Clock3 getClock() {
        return MonotonicClock.INSTANCE;
    }

    /**
     * Blocks until every dependency is published.
     */
    public static void ensureReady() {
        ReadyLatch latch = ReadyLatch.INSTANCE;
        synchronized (latch) {
            while (!latch.ready) {
                try {
                    latch.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Logs an analytics event at the default priority.
     */
    public static void log(AnalyticsEvent event) {
        AnalyticsEvent.log(event, Constants.DEFAULT);
    }

    public static void logWithPriority(AnalyticsEvent event, Integer priority) {
        AnalyticsEvent.log(event, priority);
    }
}
