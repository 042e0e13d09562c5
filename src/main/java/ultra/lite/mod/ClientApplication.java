/*
 * Bootstraps each process of the app from Application.onCreate. onCreate first sets the context
 * and preferences, then builds the shared singletons held in the static fields of Analytics and
 * logs the startup markers recorded earlier. It then works out the process role from the suffix of
 * the process name and installs crash and app-state reporting. The main process, whose name has no
 * suffix, also reads the early-socket flags, may start the login message base and an early
 * connection, and runs onMainProcessCreate. The videoplayer and browser processes set up the
 * module gate for their own modules instead. Many steps are guarded by static flags or
 * compareAndSet so they run once per process, and several throw when a global was already set.
 */
package ultra.lite.mod;

import app.core.ActiveSession;
import app.core.ActiveTraces;
import app.core.ActivityResolver;
import app.core.Analytics;
import app.core.AsyncSessionTask;
import app.core.ConnectivityMonitor;
import app.core.GatewayConnection;
import app.core.KeepAliveManager;
import app.core.HttpClient;
import app.core.JobFactory;
import app.core.JobRunner;
import app.core.KeyProvider;
import app.core.PoolHolder;
import app.core.PoolSelector;
import app.core.PoolStorage;
import app.core.ZeroBalanceManager;
import app.core.ZeroBalanceState;
import app.core.AnalyticsEvent;
import app.core.AnalyticsLogger;
import core.AnalyticsUploader;
import app.core.AnimationSupport;
import core.AnrConfig;
import core.AnrConfigLoader;
import core.AnrDetector;
import core.AppBackgroundedProvider;
import app.core.AppConfig;
import core.AppConfigImpl;
import app.core.AppContext;
import app.core.AppContextHolder;
import core.AppContextImpl;
import app.core.AppInitializer;
import core.AppStateCallback;
import core.AppStateConfig;
import core.AppStateExceptionHandler;
import core.AppStateFileType;
import core.AppStateLifecycleCallbacks;
import core.AppStateLogger;
import core.AppStateWriter;
import core.AppStateWriters;
import core.BackgroundCheck;
import app.core.BackgroundExecutor;
import app.core.BackgroundLocationProvider;
import app.core.BackgroundState;
import core.BaseApplication;
import core.BatteryStateCollector;
import app.core.BloksRenderProvider;
import app.core.BrowserProvider;
import core.BuildConfig;
import app.core.BuildFlags;
import app.core.ClassMarkerInitializer;
import core.ColdStartTracker;
import core.ConfigBundle;
import core.ConfigException;
import core.ConfigFileFlags;
import core.ConfigFlags;
import app.core.ConfigHolder;
import app.core.ConfigSource;
import app.core.ConnectionFactory;
import core.ConnectionFactoryHelper;
import core.ConnectionLane;
import core.ConnectionSession;
import app.core.ConnectionTarget;
import core.ConnectionTargetResolver;
import app.core.Constants;
import app.core.ContextCache;
import app.core.CounterHolder;
import core.CrashCallback;
import app.core.CrashReporter;
import core.CrashReporterHolder;
import core.DefaultExceptionHandler;
import app.core.DefaultProvider;
import app.core.DeviceInfoCollector;
import app.core.DiodeDataHelper;
import core.DiskStateCollector;
import app.core.DummyProvider;
import core.DummySocket;
import app.core.E2eProvider;
import app.core.EarlyConnectionHolder;
import core.EarlyConnectionParams;
import core.EarlyConnectionRunnable;
import core.EarlyConnectionTask;
import app.core.EarlySocketConfig;
import core.EndpointProvider;
import core.ErrorHandlerRegistry;
import app.core.ErrorReporterImpl;
import core.ErrorReporting;
import core.ErrorReportingConfig;
import app.core.EventBus;
import core.EventDispatcher;
import app.core.EventFactory;
import app.core.EventFilter;
import core.EventLogger;
import app.core.EventQueue;
import core.EventScheduler;
import core.EventStore;
import app.core.EventType;
import app.core.ExperimentFlags;
import app.core.ExperimentGate;
import app.core.ExternalStorage;
import app.core.FeatureFlags;
import app.core.FeatureFlags2;
import core.FirstRunLock;
import app.core.ForegroundCache;
import core.ForegroundDetector;
import core.ForegroundProvider;
import core.ForegroundProviderV2;
import app.core.ForegroundTracker;
import core.FrescoStateProvider;
import core.Fury;
import core.FuryConfig;
import core.FuryForegroundListener;
import core.FuryInit;
import core.FuryLimits;
import core.FuryLimitsHolder;
import core.FuryListener;
import core.FuryOptions;
import core.FuryReporter;
import core.FuryReporterHolder;
import core.FurySetup;
import app.core.HandlerFactory;
import core.HeapTuner;
import app.core.ImageFetcher;
import core.Injector;
import core.InjectorImpl;
import app.core.InternalFileOpener;
import app.core.IoExecutor;
import app.core.KeyboardUtils;
import core.LastMessagesProvider;
import app.core.LazyHolder;
import app.core.LitePreloader;
import app.core.LazyValueSupplier;
import app.core.LifecycleEvent;
import app.core.LiteSocketFactory;
import app.core.LiteSocketFactoryImpl;
import core.LoadedModulesProvider;
import app.core.Logger;
import app.core.Logger2;
import core.LoginMessageListener;
import core.LoginStateListener;
import app.core.LoopEvent;
import core.LoopHandler;
import core.LowMemoryEvent;
import app.core.MediaLoader;
import core.MediaProvider;
import core.MemoryStateCollector;
import app.core.MemoryTrimHelper;
import core.MessageHandler;
import core.MessageLoop;
import core.MessageTask;
import core.MessageWorker;
import app.core.ModularityConfig;
import app.core.ModularityInitListener;
import app.core.ModuleFetcher;
import core.ModuleFetchers;
import core.ModuleFlagsHolder;
import core.ModuleId;
import core.ModuleRegistration;
import app.core.ModuleTracker;
import core.NativeFury;
import core.NativeLoader;
import core.NetworkStateCollector;
import core.NoopInterceptor;
import app.core.OfflineLogCache;
import app.core.OkHttpProvider;
import core.PackageInfoHelper;
import app.core.PerfLogger;
import app.core.PerfTracker;
import app.core.Preferences;
import core.PrefsKeyProvider;
import core.PrefsMode;
import core.PreloadRunnable;
import core.PrimaryHook;
import core.PrimingConfig;
import app.core.PrimingState;
import core.ProcessHooks;
import app.core.ProcessInfo;
import core.ProcessListener;
import core.ProcessListeners;
import core.ProcessUptime;
import core.ProviderRegistry;
import core.ReadyLatch;
import core.ReporterExceptionHandler;
import core.RequestListener;
import core.ResourceLoader;
import core.ResourceSampler;
import core.RuntimeInfoProvider;
import core.SamplerRegistry;
import core.SecondaryDexStats;
import core.SecondaryHook;
import app.core.ServerFlags;
import core.ServerMetadataProvider;
import core.ServiceProcessConfig;
import app.core.SessionManager;
import core.SocketPrimer;
import app.core.SoftErrorReporter;
import app.core.SslContext;
import core.StartSource;
import app.core.StartupEventLog;
import app.core.StartupFlags;
import core.StartupMarkers;
import core.StartupPhasesProvider;
import core.StartupProcessStateProvider;
import core.StartupSnapshot;
import core.StartupStateProvider;
import app.core.StreamInterceptor;
import app.core.TaskQueue;
import app.core.TrimHelperImpl;
import core.ThreadLoadSampler;
import app.core.ThreadPriorityController;
import core.ThreadStateCollector;
import core.TimerConfig;
import app.core.TraceEvent;
import app.core.TraceScope;
import core.TraceTimer;
import app.core.TracerConfigSupplier;
import app.core.Tracing;
import core.UptimeReportTask;
import core.UptimeSnapshot;
import app.core.ValueHolder;
import core.VersionCodeProvider;
import core.VideoPlayerHooks;
import core.VideoPlayerInitializer;
import core.VideoPlayerProcess;
import core.WatlsModuleLoader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Debug;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.analyticslite.events.NativeLibFailureEvent;
import com.facebook.breakpad.BreakpadManager;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ultra.lite.mod.common.AndroidDeviceUtil;
import ultra.lite.mod.deviceid.FbLitePhoneIdStore;
import app.core.DataUsageTask;
import app.core.StorageCleanupTask;
import ultra.lite.mod.intent.IntentScheduler;
import ultra.lite.mod.service.AppInitService;
import ultra.lite.mod.testing.TestRun;

/**
 * One instance is allowed per process, except under Robolectric. getInstance returns the instance
 * the constructor published in sInstance.
 */
public class ClientApplication extends BaseApplication {
    private static final String BROWSER_SUFFIX = "browser";
    private static final byte CARBON_CLIENT_VARIANT_ANDROID = 24;
    private static final byte CLIENT_VARIANT_ANDROID = 11;
    /**
     * Holds the PerfLogger elapsed milliseconds taken at the start of onCreate, and stays -1 until
     * then. onCreate logs it as the CLIENT_APPLICATION_ON_CREATE event time.
     */
    private static long clientApplicationOnCreateTime = -1;
    public static final String COLD_START_SOURCE_APP_LAUNCH = "app_launch";
    public static final String COLD_START_SOURCE_NOTIFICATION = "notification";
    private static final String TAG = "ClientApplication";
    private static final String VIDEO_PLAYER_SERVICE_SUFFIX = "videoplayer";
    private static final byte WORKLITE_CLIENT_VARIANT_ANDROID = 17;
    /**
     * Set at the end of the constructor, after both guards passed, so it stays null if
     * construction threw.
     */
    private static volatile ClientApplication sInstance = null;
    /**
     * Set by the first construction and never cleared, so every later construction outside
     * Robolectric throws.
     */
    private static volatile boolean sInstanceAlreadyCreated = false;
    /**
     * True only when Build.FINGERPRINT is exactly "robolectric". This lets test runs construct the
     * application more than once.
     */
    private static final boolean sIsRobolectric = "robolectric".equals(Build.FINGERPRINT);
    /**
     * Set per instance by the first startEarlyConnectionIfNeeded call. Later calls from another
     * start source, such as handleEarlyLoginMessageDeps and then onMainProcessCreate, return at
     * once.
     */
    private boolean mEarlyConnectionStarted = false;
    public final Application mApplicationContext;
    /**
     * Volatile, and only written inside the synchronized ensureOnCreateCalledOnce.
     */
    private volatile boolean mOnCreateCalled = false;

    static {
        // Anchor the perf clock to the earliest recorded process start, if any.
        Long appStartNanos = StartupMarkers.appStartNanos;
        // Runs once at class load, before any instance exists. When no earlier start time was
        // recorded, the current time becomes the anchor, so elapsed times then count from class
        // load instead of process start.
        if (appStartNanos != null) {
            PerfLogger.startNanos = appStartNanos;
        } else {
            PerfLogger.startNanos = System.nanoTime();
        }
        // The tracker is set up here, at class load, so it exists before the constructor or
        // onCreate log any event through it.
        PerfTracker.init(PerfTracker.getInstance(), null, null, Constants.DEFAULT, null, 0L);
    }

    public ClientApplication(Application appContext) {
        this.mApplicationContext = appContext;
        // The instance guard runs before any global is touched, so a second construction fails
        // without replacing the app config.
        ensureOnlyInstance();
        AppConfigImpl appConfig = new AppConfigImpl();
        // ActivityResolver.current is process-wide. A value already there means a config was
        // installed before, and the constructor throws rather than overwrite it.
        if (ActivityResolver.current != null) {
            throw new IllegalStateException("An app config is already set");
        }
        ActivityResolver.current = appConfig;
        // Published last, so getInstance returns null until both checks above have passed.
        sInstance = this;
    }

    /**
     * Turns a native-loader failure recorded during early startup into a failure entry plus
     * disabled native animation support. For example, a recorded failure "x" adds "soloader x" to
     * NativeLibFailureEvent.A01. With no recorded failure, nothing changes.
     */
    private void checkIfSoLoaderInitFailed() {
        String soLoaderFailure = StartupMarkers.soLoaderFailure;
        if (soLoaderFailure != null) {
            String failure = "soloader " + soLoaderFailure;
            NativeLibFailureEvent.A01.add(failure);
            AnimationSupport.nativeSupported = false;
        }
    }

    /**
     * Each call returns a new InjectorImpl. onMainProcessCreate installs its own instance in
     * Injector.instance.
     */
    public static Injector createSnaptuInjector() {
        return new InjectorImpl();
    }

    /**
     * Synchronized, so two threads cannot both see false. The second call throws before onCreate
     * does any work.
     */
    private synchronized void ensureOnCreateCalledOnce() {
        if (this.mOnCreateCalled) {
            throw new IllegalStateException("onCreate called twice for a single Application instance");
        }
        this.mOnCreateCalled = true;
    }

    private static synchronized void ensureOnlyInstance() {
        // Outside Robolectric, the first call sets the flag and every later call throws. Under
        // Robolectric, repeated calls pass.
        if (sInstanceAlreadyCreated && !sIsRobolectric) {
            throw new IllegalStateException("Multiple instances of the Application object were created.");
        }
        sInstanceAlreadyCreated = true;
    }

    /**
     * Always returns CLIENT_VARIANT_ANDROID, which is 11.
     */
    private static byte getClientVariant() {
        return CLIENT_VARIANT_ANDROID;
    }

    /**
     * Returns null until the constructor has finished. Callers in onMainProcessCreate rely on
     * construction having happened before onCreate.
     */
    public static synchronized ClientApplication getInstance() {
        ClientApplication clientApplication;
        synchronized (ClientApplication.class) {
            clientApplication = sInstance;
        }
        return clientApplication;
    }

    /**
     * Builds the same PreloadRunnable that initLoginMessageBase posts to the event loop.
     */
    private Runnable getPreloadClassesRunnable() {
        return new PreloadRunnable(this);
    }

    /**
     * Copies four startup values from feature flags into EarlySocketConfig. The retrieval timeout
     * defaults to -1 and both delays default to 0 when their flags are absent. The flags word is
     * read with getInt, without an explicit default. onCreate calls this before
     * handleEarlyLoginMessageDeps reads EarlySocketConfig.flags.
     */
    private static void initEarlySocketState() {
        EarlySocketConfig.flags = FeatureFlags.getInt(1291);
        EarlySocketConfig.retrievalTimeoutMillis = FeatureFlags.getIntOrDefault(1382, -1);
        EarlySocketConfig.startDelay = FeatureFlags.getIntOrDefault(1503, 0);
        EarlySocketConfig.connectionDelay = FeatureFlags.getIntOrDefault(1575, 0);
    }

    /**
     * Builds every shared dependency first, then checks Analytics.initialized. A second call
     * therefore throws before any global is replaced. The order of the remaining steps matters:
     * the Analytics fields, then the MemoryTrimHelper instance, then the session manager binding,
     * and last the ReadyLatch. Anything waiting on the latch therefore sees the other globals
     * already set.
     */
    private static void initGlobalLiteDeps(ConfigBundle configBundle, Context context) {
        PrimingState primingState = new PrimingState();
        ConfigSource configSource = new ConfigSource();
        TestRun testRun = TestRun.INSTANCE;
        AnimationSupport animation = AnimationSupport.getInstance();
        AndroidDeviceUtil util = new AndroidDeviceUtil();
        RuntimeInfoProvider runtimeInfoProvider = new RuntimeInfoProvider();
        AnalyticsLogger analyticsLogger = new AnalyticsLogger();
        // Chosen by the "facebook.lite.UseDummySocket" test property. startEarlyConnectionIfNeeded
        // only schedules a connection when the object stored in Analytics.socketFactory is a
        // LiteSocketFactory.
        SslContext sslContext = TestRun.isPropertySet("facebook.lite.UseDummySocket") ? new DummySocket() : new LiteSocketFactoryImpl();
        ExternalStorage externalStorage = new ExternalStorage(context);
        ErrorReporterImpl errorReporterImpl = new ErrorReporterImpl();
        ThreadPriorityController threadPriorityController = new ThreadPriorityController();
        HandlerFactory handlerFactory = new HandlerFactory();
        ImageFetcher imageFetcher = new ImageFetcher();
        PrimingConfig primingConfig = new PrimingConfig();
        OfflineLogCache offlineLogCache = new OfflineLogCache(new InternalFileOpener());
        TaskQueue taskQueue = new TaskQueue();
        EventDispatcher eventDispatcher = new EventDispatcher();
        AnalyticsUploader analyticsUploader = new AnalyticsUploader();
        EventLogger eventLogger = new EventLogger();
        EventStore eventStore = new EventStore();
        EventScheduler eventScheduler = new EventScheduler();
        MemoryTrimHelper memoryTrimHelper = new MemoryTrimHelper();
        ConfigHolder configHolder = new ConfigHolder(configSource);
        LazyValueSupplier lazyValueSupplier = new LazyValueSupplier(new TracerConfigSupplier());
        ResourceLoader resourceLoader = new ResourceLoader();
        DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector(new DiodeDataHelper(context));
        ClassMarkerInitializer classMarkerInitializer = new ClassMarkerInitializer();
        LazyHolder lazyHolder = new LazyHolder();
        BackgroundCheck backgroundCheck = new BackgroundCheck();
        EventFilter eventFilter = new EventFilter();
        ConnectionFactory connectionFactory = new ConnectionFactory();
        // Analytics.initialized is set right after this check and never cleared, so the
        // dependencies are installed at most once per process.
        if (Analytics.initialized) {
            throw new RuntimeException("Lite was already initialized");
        }
        Analytics.initialized = true;
        Analytics.animationSupport = animation;
        Analytics.deviceUtil = util;
        Analytics.testRun = testRun;
        Analytics.runtimeInfoProvider = runtimeInfoProvider;
        Analytics.analyticsLogger = analyticsLogger;
        Analytics.socketFactory = sslContext;
        Analytics.externalStorage = externalStorage;
        // The remote fonts' disk cache is on the external cache path, on while that is mounted;
        // so is the image disk cache manager, which the mount state pauses and resumes.
        String fontCacheDir = externalStorage.getExternalCacheDirPath();
        if (fontCacheDir != null) {
            app.core.FontCacheManager.init(fontCacheDir);
            app.core.SessionReporter.init(fontCacheDir);
        }
        // Feeds the current value of externalMounted back through its setter, so whatever the
        // setter drives is applied at startup as well as on later changes.
        ExternalStorage.setExternalMounted(ExternalStorage.externalMounted);
        Analytics.errorReporter = errorReporterImpl;
        Analytics.threadPriorityController = threadPriorityController;
        Analytics.furyUtils = handlerFactory;
        Analytics.primingState = primingState;
        Analytics.configBundle = configBundle;
        Analytics.imageFetcher = imageFetcher;
        Analytics.primingConfig = primingConfig;
        Analytics.offlineLogCache = offlineLogCache;
        Analytics.taskQueue = taskQueue;
        Analytics.eventDispatcher = eventDispatcher;
        Analytics.analyticsUploader = analyticsUploader;
        Analytics.eventLogger = eventLogger;
        Analytics.eventStore = eventStore;
        Analytics.eventScheduler = eventScheduler;
        Analytics.memoryTrimHelper = memoryTrimHelper;
        Analytics.configHolder = configHolder;
        Analytics.lazyValueSupplier = lazyValueSupplier;
        Analytics.resourceLoader = resourceLoader;
        Analytics.deviceInfoCollector = deviceInfoCollector;
        // Analytics.sessionManager takes the ClassMarkerInitializer built above. The session
        // manager steps below and the rest of startup read this same object.
        Analytics.sessionManager = classMarkerInitializer;
        Analytics.lazyHolder = lazyHolder;
        Analytics.backgroundCheck = backgroundCheck;
        Analytics.eventFilter = eventFilter;
        Analytics.connectionFactory = connectionFactory;
        // Installs the trim helper exactly once through compareAndSet. Flag 1237, which defaults
        // to false, picks TrimHelperImpl; otherwise the shared default instance is used. If an
        // instance was already set, this throws. onTrimMemory forwards every level to whatever got
        // installed here.
        if (!MemoryTrimHelper.instance.compareAndSet(null, FeatureFlags.isEnabledOrDefault(1237, false) ? new TrimHelperImpl() : MemoryTrimHelper.defaultInstance)) {
            throw new RuntimeException("MemoryTrimHelper already initialized");
        }
        SessionManager sessionManager = Analytics.sessionManager;
        // Resets the session manager, then binds a new ConnectionSession on the PRIMARY lane. The
        // session and the lane returned by bind are both kept on the manager for later connects.
        sessionManager.reset();
        sessionManager.sessionLane = sessionManager.bind(sessionManager.session = new ConnectionSession(), ConnectionLane.PRIMARY);
        // Registers the session manager with the startup event log only when sessions are enabled.
        if (SessionManager.isEnabled()) {
            StartupEventLog.INSTANCE.register(sessionManager);
        }
        // Set last and under the latch's own monitor. notifyAll wakes any thread waiting for the
        // globals, and onTrimMemory reads the same flag to skip low-memory logging until they
        // exist.
        ReadyLatch readyLatch = ReadyLatch.INSTANCE;
        synchronized (readyLatch) {
            readyLatch.ready = true;
            readyLatch.notifyAll();
        }
    }

    /**
     * Backdates ProcessUptime.startNanos to the anchored process start. For example, if PerfLogger
     * reports 250 ms elapsed, startNanos becomes nanoTime minus 250,000,000.
     */
    private static void initUptimeReporter() {
        long startOffsetNanos = TimeUnit.MILLISECONDS.toNanos(PerfLogger.elapsedMillis());
        int reportPeriod = FeatureFlags.getIntOrDefault(813, 5);
        int initialDelay = FeatureFlags.getIntOrDefault(1137, 1);
        int sampleRate = FeatureFlags.getInt(812);
        ProcessUptime.startNanos = System.nanoTime() - startOffsetNanos;
        // These values come from the previous run. The stored uptime is reset to 0 before the
        // snapshot is posted, so each earlier run is reported at most once. A stored 0 means there
        // is nothing to report.
        long previousUptime = Preferences.getLong("process_uptime_nanos", 0L);
        boolean everForeground = Preferences.getBoolean("process_uptime_ever_foreground");
        boolean startedInBackground = Preferences.getBoolean("process_uptime_started_in_background");
        Preferences.putLong("process_uptime_nanos", 0L);
        if (previousUptime != 0) {
            UptimeSnapshot uptimeSnapshot = new UptimeSnapshot(previousUptime, everForeground, startedInBackground);
            EventBus.INSTANCE.post(uptimeSnapshot);
        }
        // Only sampled processes schedule the repeating report. It first runs after flag 1137
        // minutes (default 1) and then every flag 813 minutes (default 5), at the rate set by flag
        // 812.
        if (ExperimentFlags.isSampled(sampleRate)) {
            UptimeReportTask uptimeReportTask = new UptimeReportTask();
            BackgroundExecutor.INSTANCE.schedule(uptimeReportTask, initialDelay, reportPeriod, TimeUnit.MINUTES);
        }
    }

    /**
     * Main-process-only setup, called from onCreate after the shared globals, the crash reporting
     * and the process role are in place. The order matters: native crash capture, the cold-start
     * check, uptime reporting, the module gate and config loading, heap tuning, the injector, and
     * then the traced controller block that starts connections and jobs.
     */
    private void onMainProcessCreate(ConfigBundle configBundle) {
        checkIfSoLoaderInitFailed();
        Application application = this.mApplicationContext;
        // Native crash capture starts at most once per process. It runs only when FeatureFlags2 is
        // enabled and the native loader did not fail earlier, since the library load below depends
        // on that loader.
        if (!FeatureFlags2.breakpadStarted && FeatureFlags2.isEnabled()) {
            FeatureFlags2.breakpadStarted = true;
            if (StartupMarkers.soLoaderFailure == null) {
                try {
                    // Double-checked setup. The unlocked check skips the lock once a crash
                    // directory exists. Under the class lock, the library is loaded only if no
                    // name is recorded yet, and install runs only if no directory is recorded yet.
                    if (BreakpadManager.mCrashDirectory == null) {
                        synchronized (BreakpadManager.class) {
                            if (BreakpadManager.mNativeLibraryName == null) {
                                NativeLoader.loadLibrary("breakpad_static", 0);
                                BreakpadManager.mNativeLibraryName = "breakpad_static";
                            }
                            if (BreakpadManager.mCrashDirectory == null) {
                                File crashDirectory = application.getDir("minidumps", Context.MODE_PRIVATE);
                                // This RuntimeException is not caught by the UnsatisfiedLinkError
                                // handler below, so it propagates out of onCreate.
                                if (crashDirectory == null) {
                                    throw new RuntimeException("Breakpad init failed to create crash directory: minidumps");
                                }
                                BreakpadManager.install(crashDirectory.getAbsolutePath(), "", "", 1536000);
                                BreakpadManager.mCrashDirectory = crashDirectory;
                                BreakpadManager.setMinidumpFlags(0x8000000000000000L
                                        | BreakpadManager.getMinidumpFlags() | 2L | 4L);
                                BreakpadManager.setVersionInfo(VersionCodeProvider.getVersionCode(), "195.0.0.5.119");
                                BreakpadManager.setCustomData("Fingerprint", Build.FINGERPRINT);
                            }
                        }
                    }
                } catch (UnsatisfiedLinkError e) {
                    Logger2.logError("ErrorReportingUtils", e, "Failed to load breakpad, continuing without it");
                    NativeLibFailureEvent.A01.add("breakpad");
                }
            }
        }
        final Context context = this.mApplicationContext;
        // Marker path is appcomponents/versions/<versionCode>. For version code 1234, the check
        // looks for versions/1234; when that file is absent, the start is treated as a cold start.
        File file = new File(context.getDir("appcomponents", Context.MODE_PRIVATE), "versions");
        int versionCode = VersionCodeProvider.getVersionCode();
        boolean coldStart = false;
        if (!new File(file, Integer.toString(versionCode)).exists()) {
            PackageManager packageManager = context.getPackageManager();
            try {
                int installedVersionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
                // A mismatch between the installed and built version codes is only logged; the
                // cold start still counts.
                if (installedVersionCode != VersionCodeProvider.getVersionCode()) {
                    Logger.warn("AppComponentManager", String.format(Locale.US, "Android PackageManager returned version code: %d, apk version code is: %d", installedVersionCode, VersionCodeProvider.getVersionCode()));
                }
                coldStart = true;
            } catch (PackageManager.NameNotFoundException unused2) {
                throw new IllegalStateException("Can't get package info for this package.");
            }
        }
        if (coldStart) {
            ColdStartTracker.onColdStart(context, "cold_start");
        }
        // Flag 274 decides which interceptor the shared ConfigBundle carries. This is the same
        // bundle stored in Analytics.configBundle.
        if (FeatureFlags.isEnabled(274)) {
            configBundle.interceptor = new StreamInterceptor(Constants.SECONDARY);
        } else {
            configBundle.interceptor = new NoopInterceptor();
        }
        initUptimeReporter();
        Application application2 = this.mApplicationContext;
        // Gives AppConfig the five lifecycle timestamps stored by earlier runs. Any missing key
        // comes through as -1.
        if (AppConfig.enabled) {
            HashMap hashMap = new HashMap();
            hashMap.put("last_activity_stopped_time_ms", Long.valueOf(Preferences.getLong("lite_service_last_activity_stopped_time_ms", -1)));
            hashMap.put("last_activity_destroyed_time_ms", Long.valueOf(Preferences.getLong("lite_service_last_activity_destroyed_time_ms", -1)));
            hashMap.put("service_last_created_time_ms", Long.valueOf(Preferences.getLong("lite_service_last_created_time_ms", -1)));
            hashMap.put("service_last_destroyed_time_ms", Long.valueOf(Preferences.getLong("lite_service_last_destroyed_time_ms", -1)));
            hashMap.put("service_last_task_removed_time_ms", Long.valueOf(Preferences.getLong("lite_service_last_task_removed_time_ms", -1)));
            AppConfig.instance = new AppConfig(application2, hashMap);
        }
        Application application3 = this.mApplicationContext;
        // ForegroundTracker.instance is replaced under its LOCK, so threads that read it under the
        // same lock never see a half-published value.
        synchronized (ForegroundTracker.LOCK) {
            ForegroundTracker.instance = new ForegroundTracker(application3);
        }
        // The value of flag 747 is shared by the default provider holder and ModuleTracker.
        int profiloConfig = FeatureFlags.getInt(747);
        DefaultProvider.sCurrent = new ValueHolder(profiloConfig);
        // Only bit 4 of this counter is read below. For example, a flag 1133 value of 5 (binary
        // 101) has it set and enables test tracing; 3 does not.
        CounterHolder counterHolder = new CounterHolder(FeatureFlags.getIntOrDefault(1133, 0));
        if ("modular".startsWith("modular")) {
            int sampleRate = FeatureFlags.getInt(770);
            ModuleTracker.profiloConfig = profiloConfig;
            ModuleTracker.sampleRate = sampleRate;
        }
        // The same flag decides whether the listener reports module init and whether the start
        // event is logged before the gate starts.
        boolean hasFlag = ModularityConfig.getInstance().hasFlag(TraceEvent.MODULARITY_INIT_START);
        ModularityInitListener modularityInitListener = new ModularityInitListener(this, hasFlag);
        // A fixed, unmodifiable set of eight provider enums, passed to the module gate next to the
        // registry's own providers.
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Enum[]{E2eProvider.PROVIDER, DefaultProvider.PROVIDER, OkHttpProvider.PROVIDER, BackgroundLocationProvider.PROVIDER, BrowserProvider.PROVIDER, DummyProvider.PROVIDER, MediaProvider.PROVIDER, BloksRenderProvider.PROVIDER})));
        if (hasFlag) {
            PerfTracker.getInstance().logEvent(TraceEvent.MODULARITY_INIT_START, null);
        }
        // The gate must be set up before loadConfig below, which fills the runtime holders that
        // include the module queue's.
        ExperimentGate.initialize(this.mApplicationContext, ModuleFlagsHolder.INSTANCE, modularityInitListener, Collections.unmodifiableSet(ProviderRegistry.INSTANCE.providers), unmodifiableSet, true);
        // The stored server flags go into their runtime holders, the module queue's among them.
        AppContext.INSTANCE.startupInitializer.loadConfig();
        // The app updates kept from an earlier run are followed again (app_updates).
        app.core.UpdateDownloader.resumeStored(this.mApplicationContext);
        if ((counterHolder.value & 4) != 0) {
            TestRun.enableTracing();
        }
        PerfTracker.getInstance().logEvent(TraceEvent.PROFILO_END, null);
        ServerFlags.testRunActive = TestRun.isActive();
        // Heap expansion is attempted only when enabled. Any failure from the reflective calls is
        // swallowed, which leaves the default growth limit in place.
        if (KeyboardUtils.isHeapExpansionEnabled()) {
            try {
                // Lift the Dalvik heap growth limit unless the app already runs with a large heap.
                if ((AppContextHolder.get().getApplicationInfo().flags & 1048576) == 0) {
                    Class<?> cls = Class.forName("dalvik.system.VMRuntime");
                    cls.getMethod("clearGrowthLimit", new Class[0]).invoke(cls.getMethod("getRuntime", new Class[0]).invoke(null, new Object[0]), new Object[0]);
                }
            } catch (Throwable unused3) {
            }
        }
        // Runs whether or not the expansion above happened, and before the HEAP_EXPANSION_END
        // marker, so the marker covers both steps.
        HeapTuner.tune();
        PerfTracker.getInstance().logEvent(TraceEvent.HEAP_EXPANSION_END, null);
        // With flag 913, a thread-load sampler is kept in SamplerRegistry and also gets foreground
        // changes through ForegroundCache.
        if (FeatureFlags.isEnabled(913)) {
            ThreadLoadSampler threadLoadSampler = new ThreadLoadSampler();
            SamplerRegistry.threadLoadSampler = threadLoadSampler;
            ForegroundCache.listeners.add(threadLoadSampler);
        }
        // With flag 1744, one ResourceSampler is created lazily, registered for foreground
        // changes, and put on the trace timer. Flags 1742 and 1743 give the schedule values in
        // seconds. When the tracer has no timer, scheduling is skipped.
        if (FeatureFlags.isEnabled(1744)) {
            if (ResourceSampler.instance == null) {
                ResourceSampler.instance = new ResourceSampler();
            }
            ForegroundCache.listeners.add(ResourceSampler.instance);
            TraceTimer traceTimer = Tracing.getInstance().getTimer();
            if (traceTimer != null) {
                traceTimer.schedule(5, new TimerConfig(FeatureFlags.getInt(1742), FeatureFlags.getInt(1743), TimeUnit.SECONDS));
            }
        }
        // Injector.instance can be set only once. A second assignment raises an AssertionError.
        InjectorImpl injectorImpl = new InjectorImpl();
        if (Injector.instance != null) {
            throw new AssertionError("Injector is already set");
        }
        Injector.instance = injectorImpl;
        PerfTracker.getInstance().logEvent(TraceEvent.SNAPTU_INJECTOR_END, null);
        AppContext appContext = AppContext.INSTANCE;
        Context currentContext = AppContextHolder.get();
        // Analytics must be ready before the trace scope opens. Everything up to the scope close
        // below runs inside that trace.
        Analytics.ensureReady();
        TraceScope traceScope = new TraceScope(19922970);
        try {
            // Prefers the application context and falls back to the given context when it is null.
            // The receivers registered next are tied to this context.
            appContext.context = currentContext.getApplicationContext() != null ? currentContext.getApplicationContext() : currentContext;
            // The gateway's receivers: connectivity changes reach its ConnectivityListener, and
            // the keep-alive alarm (started once connected) brings it back when it dropped. They
            // are not the controller's networkReceiver, which a logout unregisters: the gateway
            // serves the logged-out screens too.
            appContext.context.registerReceiver(ConnectivityMonitor.instance.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            GatewayConnection gateway = (GatewayConnection) Analytics.sessionManager;
            // The keep-alive manager wraps an AsyncSessionTask on the same gateway object, so its
            // alarm re-enters the session manager that connect uses.
            gateway.keepAlive = new KeepAliveManager(appContext.context, new AsyncSessionTask(gateway, false), true, true);
            PerfLogger.setStartContext(LifecycleEvent.ON_APP_CREATE);
            PerfTracker.getInstance().logEvent(TraceEvent.APP_CONTROLLER_ON_CREATE_START, null);
            Analytics.backgroundCheck.mark(1);
            // Computed once, this value decides three things below: the early connection, the
            // session connect, and how AppInitService is started.
            boolean foregroundStart = !BackgroundState.isBackgroundStart();
            if (foregroundStart) {
                ClientApplication instance = getInstance();
                StartSource startSource = StartSource.ON_APP_CREATE;
                ActiveSession activeSession = appContext.activeSession;
                // In a foreground start, the early connection is attempted with the active
                // session's recorder when one exists. If handleEarlyLoginMessageDeps already
                // started one, the per-instance flag makes this call return at once.
                instance.startEarlyConnectionIfNeeded(startSource, activeSession != null ? activeSession.recorder : null);
            }
            // Build flag bit 16 chooses where the login message base is built. When the bit is
            // clear, it is built here; when set, handleEarlyLoginMessageDeps already built it
            // during onCreate. Either way it is built exactly once.
            if ((BuildFlags.config.flags & 16) == 0) {
                getInstance().initLoginMessageBase();
            }
            if (foregroundStart) {
                SessionManager sessionManager = Analytics.sessionManager;
                // Connects only in a foreground start, with sessions enabled, build flag bit 4
                // set, and no session started yet. The started check keeps this from connecting a
                // second time after handleEarlyLoginMessageDeps.
                if (SessionManager.isEnabled() && (BuildFlags.config.flags & 4) != 0 && !sessionManager.started) {
                    sessionManager.connect();
                }
            }
            KeyboardUtils.init(appContext.context);
            // The first-run state is 0 (unset), 1 (first run) or 2 (later runs). From 0, a fresh
            // install, where first-install time equals last-update time, gives 1 and resets the
            // install-funnel state; otherwise it gives 2. A stored 1 or 2 always becomes 2. So
            // right after install the app sees 1 once, then 2, and an update seen for the first
            // time goes straight to 2. Any other stored value throws.
            synchronized (FirstRunLock.class) {
                int storedState = Preferences.getInt("first_app_run_state", 0);
                int newState = 2;
                if (storedState != 0) {
                    if (storedState != 1 && storedState != 2) {
                        throw new IllegalStateException("Invalid value read from FirstRunState " + Integer.toString(storedState));
                    }
                } else {
                    PackageManager packageManager2 = currentContext.getPackageManager();
                    boolean freshInstall;
                    try {
                        PackageInfo packageInfo = packageManager2.getPackageInfo(currentContext.getPackageName(), 0);
                        freshInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                    if (freshInstall) {
                        Preferences.putInt("log_installation_funnel_state", 0);
                        newState = 1;
                    }
                }
                // Writes only when the state changes, so steady-state launches skip the preference
                // write.
                if (storedState != newState) {
                    Preferences.putInt("first_app_run_state", newState);
                }
                // isFirstRun and initialized are both set under the same class lock that guarded
                // the read-modify-write above.
                FirstRunLock.isFirstRun = newState == 1;
                FirstRunLock.initialized = true;
            }
            // The scheduler must be initialized with the context before the three jobs below are
            // scheduled.
            IntentScheduler.init(currentContext);
            // The periodic jobs: data usage, the device status event, and the storage cleanup with
            // its low-storage warning.
            IntentScheduler.schedule(new DataUsageTask());
            IntentScheduler.schedule(new app.core.DeviceStatusTask());
            IntentScheduler.schedule(new StorageCleanupTask());
            // This mirrors build flag bit 128 in handleEarlyLoginMessageDeps. When the bit is
            // clear, the login message dependencies are precomputed here; when set, they were
            // precomputed there.
            if ((BuildFlags.config.flags & 128) == 0) {
                preComputeLoginMessageDependencies();
            }
            EventBus eventBus = EventBus.INSTANCE;
            eventBus.post(new LoginMessageListener());
            eventBus.post(new LoginStateListener());
            PerfTracker.getInstance().logEvent(TraceEvent.APP_CONTROLLER_ON_CREATE_END, null);
            // In a background start, the service always starts unless AppInitService flag bit 32
            // is set. In a foreground start, it starts only when both bits 1 and 32 are clear. The
            // foreground flag is passed on to the service.
            if (!foregroundStart || (AppInitService.config.flags & 1) == 0) {
                if ((AppInitService.config.flags & 32) == 0) {
                    AppInitService.start(currentContext, foregroundStart);
                }
            }
            ProcessListener processListener = appContext.processListener;
            ProcessListeners.listeners.add(processListener);
        } catch (Throwable th) {
            try {
                traceScope.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        traceScope.close();
        // Flag 1450 is wrapped in ConfigFlags. initLoginMessageBase reads bit 1 of the same flag
        // to decide on class preloading.
        int i2 = FeatureFlags.getInt(1450);
        ConfigFlags configFlags = new ConfigFlags(i2);
        // With flag 463, which defaults to false, a MessageHandler is run as a MessageTask on the
        // default initializer queue, created with the value 10.
        if (FeatureFlags.isEnabledOrDefault(463, false)) {
            MessageHandler messageHandler = new MessageHandler(this, configFlags);
            new MessageTask(AppInitializer.DEFAULT_QUEUE, 10).execute(messageHandler);
        }
    }

    /**
     * Hands a MessageWorker to the IO executor and returns without waiting. Exactly one of
     * onMainProcessCreate or handleEarlyLoginMessageDeps calls this, depending on build flag bit
     * 128.
     */
    public static void preComputeLoginMessageDependencies() {
        IoExecutor.INSTANCE.execute(new MessageWorker());
    }

    /**
     * Returns a new AppConfigImpl without installing it. Only the constructor sets
     * ActivityResolver.current.
     */
    public ActivityResolver createSnaptuAppConfig() {
        return new AppConfigImpl();
    }

    /**
     * Runs from onCreate in the main process, after initEarlySocketState, so
     * EarlySocketConfig.flags is already read. Build flag bit 16 moves the login message base here
     * from onMainProcessCreate. Bit 32 then also starts the early connection and the session
     * connect in a foreground start.
     */
    public void handleEarlyLoginMessageDeps() {
        BuildConfig buildConfig = BuildFlags.config;
        if ((buildConfig.flags & 16) != 0) {
            initLoginMessageBase();
            if ((buildConfig.flags & 32) != 0 && (!BackgroundState.isBackgroundStart())) {
                // The early connection starts here only when the early socket future exists, early
                // sockets are enabled, and bit 4 of EarlySocketConfig.flags is set. Otherwise
                // onMainProcessCreate tries again later under its own conditions.
                if (StartupMarkers.earlySocketFuture != null && StartupMarkers.earlySocketEnabled && (EarlySocketConfig.flags & 4) != 0) {
                    startEarlyConnectionIfNeeded(StartSource.CLIENT_APPLICATION_ON_CREATE, null);
                }
                SessionManager sessionManager = Analytics.sessionManager;
                // Unlike onMainProcessCreate, this connect checks neither SessionManager.isEnabled
                // nor build flag bit 4, only whether a session has started.
                if (!sessionManager.started) {
                    sessionManager.connect();
                }
            }
        }
        if ((buildConfig.flags & 128) != 0) {
            preComputeLoginMessageDependencies();
        }
    }

    /**
     * Builds the event-thread message loop and the login state on the shared session manager, then
     * attaches the zero-balance manager to that state. loginState must be assigned before
     * zeroBalance, because zeroBalance is set on the new loginState object.
     */
    public void initLoginMessageBase() {
        int threadPriority;
        // The event thread's priority defaults to -5. Flag 1517 lets flag 1520 override it, still
        // with -5 as the default.
        if (FeatureFlags.isEnabled(1517)) {
            threadPriority = FeatureFlags.getIntOrDefault(1520, -5);
        } else {
            threadPriority = -5;
        }
        MessageLoop messageLoop = new MessageLoop(new HandlerThread("event_thread", threadPriority));
        // When bit 1 of flag 1450 is set, the loop gets a LoopHandler, and a RUNNABLE event
        // carrying a PreloadRunnable is posted so class preloading runs on the event thread.
        if ((new ConfigFlags(FeatureFlags.getInt(1450)).flags & 1) != 0) {
            messageLoop.handler = new LoopHandler();
            PreloadRunnable preloadRunnable = new PreloadRunnable(this);
            LoopEvent preloadEvent = EventFactory.create(EventType.RUNNABLE);
            preloadEvent.runnable = preloadRunnable;
            messageLoop.post(preloadEvent);
        }
        Analytics.sessionManager.loginState = new BuildFlags(new EventQueue(), messageLoop, new RequestListener(), ContextCache.getInstance());
        // The connection check that hands ConnectingTask the gateway key (tcp_server_addresses).
        ZeroBalanceState zeroBalanceState = new ZeroBalanceState(new PoolStorage());
        Analytics.sessionManager.loginState.zeroBalance = new ZeroBalanceManager(new KeyProvider(), new PoolSelector(),
                new JobRunner(zeroBalanceState), new JobFactory(), new HttpClient(), new PoolHolder(), zeroBalanceState);
        // Build flag bit 1 starts a media prefetch on the new login state's request handle.
        if ((BuildFlags.config.flags & 1) != 0) {
            MediaLoader.INSTANCE.prefetch(Analytics.sessionManager.loginState.requestHandle, true, true);
        }
    }

    /**
     * Runs the whole per-process startup. The steps come in this order: the guards, the context
     * and preferences setup, the shared globals, the startup marker events, the process role,
     * early main-process work, crash and app-state reporting, the Fury setup, the service-process
     * config, the role-specific setup, and last the class-preload marker.
     */
    @Override
    public void onCreate() {
        // The double-call guard runs before the timestamp is taken, so a second call throws
        // without changing clientApplicationOnCreateTime.
        ensureOnCreateCalledOnce();
        ClientApplication.clientApplicationOnCreateTime = PerfLogger.elapsedMillis();
        Application application = this.mApplicationContext;
        // Throws when the application passed to the constructor was null, before any global uses
        // it.
        if (application == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        AppContextHolder.application = application;
        AppContextHolder.wrapper = new AppContextImpl(AppContextHolder.application);
        String packageName = this.mApplicationContext.getPackageName();
        PrefsKeyProvider keyProvider = new PrefsKeyProvider();
        PrefsMode prefsMode = PrefsMode.DEFAULT;
        // Preferences gets its key provider, package name and mode before initGlobalLiteDeps and
        // every later step that reads or writes preferences.
        Preferences.keyProvider = keyProvider;
        Preferences.packageName = packageName;
        Preferences.mode = prefsMode;
        // Taken before initGlobalLiteDeps, so the LITE_INIT_START event and the LITE_INIT_END mark
        // bracket that call.
        long liteInitStart = PerfLogger.elapsedMillis();
        ConfigBundle configBundle = new ConfigBundle();
        initGlobalLiteDeps(configBundle, this.mApplicationContext);
        PerfTracker.getInstance().addEvent(TraceEvent.LITE_INIT_START, liteInitStart, null, null);
        PerfTracker.getInstance().markEvent(TraceEvent.LITE_INIT_END);
        long onCreateTime = ClientApplication.clientApplicationOnCreateTime;

        StartupSnapshot secondaryDexMarker = StartupMarkers.secondaryDexMarker;
        Long secondaryDexStart = secondaryDexMarker != null ? secondaryDexMarker.startTime : null;
        // Every marker below follows one pattern: a null timestamp skips the event, and the time
        // since the anchor is clamped at 0. A marker taken 5 ms before PerfLogger.startNanos
        // therefore logs at 0, not at -5.
        if (secondaryDexStart != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.PRE_SECONDARY_DEX_MARKER, Math.max(PerfLogger.sinceStart(secondaryDexStart.longValue()), 0L), null);
        }
        // Secondary dex load start and end are logged only when the modularity config has the
        // START_SECONDARY_DEX_LOAD flag. The end event carries whether the dex was unpacked.
        if (ModularityConfig.getInstance().hasFlag(TraceEvent.START_SECONDARY_DEX_LOAD)) {
            long dexLoadStart = SecondaryDexStats.loadStartTime;
            long dexLoadEnd = SecondaryDexStats.loadEndTime;
            boolean dexUnpacked = SecondaryDexStats.unpacked;
            Map dexExtras = new HashMap();
            dexExtras.put("secondary_dex_unpacked", dexUnpacked);
            PerfTracker.getInstance().addEvent(TraceEvent.START_SECONDARY_DEX_LOAD, Math.max(PerfLogger.sinceStart(dexLoadStart), 0L), null, null);
            PerfTracker.getInstance().addEvent(TraceEvent.END_SECONDARY_DEX_LOAD, Math.max(PerfLogger.sinceStart(dexLoadEnd), 0L), dexExtras, null);
        }
        PerfTracker.getInstance().logEventAt(TraceEvent.CLIENT_APPLICATION_ON_CREATE, onCreateTime, null);
        Long preVerifyTime = LeanClientApplication.sLeanClientApplicationPreVerifyTime;
        Long postVerifyTime = LeanClientApplication.sLeanClientApplicationPostVerifyTime;
        long verifyFlag = StartupFlags.INSTANCE.flags & 2L;
        // The pre- and post-verify times are logged only when bit 2 of StartupFlags is set and
        // both times are present.
        if (verifyFlag != 0L && preVerifyTime != null && postVerifyTime != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.CLIENT_APPLICATION_PRE_VERIFY_TIME,
                    Math.max(PerfLogger.sinceStart(preVerifyTime.longValue()), 0L), null);
            PerfTracker.getInstance().logEventAt(TraceEvent.CLIENT_APPLICATION_POST_VERIFY_TIME,
                    Math.max(PerfLogger.sinceStart(postVerifyTime.longValue()), 0L), null);
        }
        if (ModularityConfig.getInstance().hasFlag(TraceEvent.SHARED_PREFERENCES_FIRST_ACCESS_START)) {
            Long prefsAccessStart = StartupMarkers.sharedPrefsFirstAccessStart;
            Long prefsAccessEnd = StartupMarkers.sharedPrefsFirstAccessEnd;
            // The first-access pair is logged only when both ends were recorded, so an unmatched
            // start is never logged.
            if (prefsAccessStart != null && prefsAccessEnd != null) {
                PerfTracker.getInstance().addEvent(TraceEvent.SHARED_PREFERENCES_FIRST_ACCESS_START, Math.max(PerfLogger.sinceStart(prefsAccessStart.longValue()), 0L), null, null);
                PerfTracker.getInstance().addEvent(TraceEvent.SHARED_PREFERENCES_FIRST_ACCESS_END, Math.max(PerfLogger.sinceStart(prefsAccessEnd.longValue()), 0L), null, null);
            }
        }
        StartupSnapshot udpPrimingMarker = StartupMarkers.udpPrimingMarker;
        Long udpPrimingStart = udpPrimingMarker != null ? udpPrimingMarker.startTime : null;
        if (udpPrimingStart != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.UDP_PRIMING_START, Math.max(PerfLogger.sinceStart(udpPrimingStart.longValue()), 0L), null);
        }
        StartupSnapshot udpPrimingMarker2 = StartupMarkers.udpPrimingMarker;
        Long udpPrimingEnd = udpPrimingMarker2 != null ? udpPrimingMarker2.endTime : null;
        if (udpPrimingEnd != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.UDP_PRIMING_END, Math.max(PerfLogger.sinceStart(udpPrimingEnd.longValue()), 0L), null);
        }
        StartupSnapshot errorReporterMarker = StartupMarkers.errorReporterInitMarker;
        Long errorReporterEnd = errorReporterMarker != null ? errorReporterMarker.endTime : null;
        if (errorReporterEnd != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.INIT_ERROR_REPORTER_END, Math.max(PerfLogger.sinceStart(errorReporterEnd.longValue()), 0L), null);
        }
        StartupSnapshot soLoaderMarker = StartupMarkers.soLoaderInitMarker;
        Long soLoaderEnd = soLoaderMarker != null ? soLoaderMarker.endTime : null;
        if (soLoaderEnd != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.FB_SO_LOADER_INIT_END, Math.max(PerfLogger.sinceStart(soLoaderEnd.longValue()), 0L), null);
        }
        StartupSnapshot stackTracerMarker = StartupMarkers.leanStackTracerInitMarker;
        Long stackTracerEnd = stackTracerMarker != null ? stackTracerMarker.endTime : null;
        if (stackTracerEnd != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.INIT_LEAN_STACK_TRACER_END, Math.max(PerfLogger.sinceStart(stackTracerEnd.longValue()), 0L), null);
        }
        StartupSnapshot foregroundMarker = StartupMarkers.foregroundDetectionMarker;
        Long foregroundStart = foregroundMarker != null ? foregroundMarker.startTime : null;
        if (foregroundStart != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.FOREGROUND_DETECTION_START, Math.max(PerfLogger.sinceStart(foregroundStart.longValue()), 0L), null);
        }
        StartupSnapshot foregroundMarker2 = StartupMarkers.foregroundDetectionMarker;
        Long foregroundEnd = foregroundMarker2 != null ? foregroundMarker2.endTime : null;
        if (foregroundEnd != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.FOREGROUND_DETECTION_END, Math.max(PerfLogger.sinceStart(foregroundEnd.longValue()), 0L), null);
        }
        StartupSnapshot earlySocketMarker = StartupMarkers.earlySocketTaskMarker;
        Long earlySocketStart = earlySocketMarker != null ? earlySocketMarker.startTime : null;
        if (earlySocketStart != null) {
            PerfTracker.getInstance().logEventAt(TraceEvent.EARLY_SOCKET_TASK_START, Math.max(PerfLogger.sinceStart(earlySocketStart.longValue()), 0L), null);
        }

        // The role is the text after the first ':' in the process name. "pkg:videoplayer" gives
        // "videoplayer", and "pkg" or a null name gives "", which marks the main process.
        String processName = KeyboardUtils.getProcessName(this.mApplicationContext);
        String processSuffix = "";
        if (processName != null) {
            String[] parts = processName.split(":");
            if (parts.length > 1) {
                processSuffix = parts[1];
            }
        }
        boolean isMainProcess = processSuffix.equals("");
        // Background-start detection runs once per process. Only the main process asks the
        // foreground detector; any other process records SECONDARY.
        if (!BackgroundState.detectionStarted) {
            BackgroundState.detectionStarted = true;
            if (isMainProcess) {
                Integer startState;
                try {
                    if (false) {
                        throw (ConfigException) null;
                    }
                    startState = ForegroundDetector.getInstance().isForeground() ? Constants.FOREGROUND : Constants.BACKGROUND;
                } catch (ConfigException e) {
                    // A ConfigException is reported as a soft error with code 443, and the start
                    // state falls back to PRIMARY.
                    SoftErrorReporter.INSTANCE.report((short) 443, e.getMessage(), e);
                    startState = Constants.PRIMARY;
                }
                BackgroundState.setStartState(startState);
                BackgroundState detector = new BackgroundState();
                // A handler on the main looper gets message 49181, so the BackgroundState detector
                // runs on a later main-thread turn, after onCreate returns.
                HandlerFactory.createHandler("BACKGROUND-STARTUP-DETECTOR", Looper.getMainLooper(), detector).sendMessage(49181, 0, 0, null);
                BackgroundState.detectorScheduled = true;
            } else {
                BackgroundState.setStartState(Constants.SECONDARY);
            }
        }
        // Only the main process reads the early-socket flags and handles the early login message
        // dependencies, ahead of the crash reporting set up below.
        if (isMainProcess) {
            // This must run before handleEarlyLoginMessageDeps, which reads
            // EarlySocketConfig.flags. It must also run before any early connection, which
            // reads connectionDelay.
            initEarlySocketState();
            handleEarlyLoginMessageDeps();
        }

        Application reportingContext = this.mApplicationContext;
        // Crash reporting is set up at most once per process. Loading the AsyncTask class first is
        // best effort; any failure is ignored.
        if (!FeatureFlags2.started) {
            FeatureFlags2.started = true;
            try {
                Class.forName("android.os.AsyncTask");
            } catch (Throwable ignored) {
            }
            if (FeatureFlags2.isEnabled()) {
                boolean reportFlag = FeatureFlags.isEnabledOrDefault(619, false);
                String appId = ActivityResolver.get().getAppId();
                Long processStartUptime = StartupMarkers.processStartUptimeMillis;
                // Uses the process start uptime recorded earlier. If none was recorded, the
                // current uptime is used instead.
                long startUptimeMillis = processStartUptime != null ? processStartUptime.longValue() : SystemClock.uptimeMillis();
                boolean anrEnabled = FeatureFlags.isEnabledOrDefault(277, false);
                // The report URL is a fixed base with the app id appended as one more path
                // segment.
                String reportUrl = Uri.parse("https://www.facebook.com/mobile/generic_android_crash_logs/").buildUpon()
                        .appendPath(appId).build().toString();
                ErrorReportingConfig reportingConfig = new ErrorReportingConfig(reportingContext, reportUrl, anrEnabled, reportFlag);
                CrashReporter crashReporter = ErrorReporting.init(reportingConfig, startUptimeMillis, new CrashCallback());
                // The default exception handler is registered at priority -100. The app-state
                // handler further down uses 100.
                ErrorHandlerRegistry.register(new DefaultExceptionHandler(), -100);
                CrashReporter.putCustomData("app", ActivityResolver.get().getAppName());
                CrashReporter.putCustomData("fb_app_id", appId);
                CrashReporter.putCustomData("marauder_device_id", FbLitePhoneIdStore.getInstance().getDeviceId().id);
                crashReporter.registerDataProvider("app_backgrounded", new AppBackgroundedProvider());
                crashReporter.registerDataProvider("LOADED_APPLICATION_MODULES", new LoadedModulesProvider());
                crashReporter.registerDataProvider("LAST_MESSAGES_RECEIVED", new LastMessagesProvider());
                crashReporter.registerDataProvider("is_during_startup", new StartupStateProvider());
                crashReporter.registerDataProvider("process_state_during_startup", new StartupProcessStateProvider());
                crashReporter.registerDataProvider("endpoint", new EndpointProvider());
                crashReporter.registerDataProvider("fresco_experiment_shouldUseFresco__didLibLoadFail", new FrescoStateProvider());
                crashReporter.registerDataProvider("server_metadata", new ServerMetadataProvider());
                crashReporter.registerDataProvider("startup_phases", new StartupPhasesProvider());
                long currentUserId = Preferences.getLong("current_user_id", 0L);
                // A stored user id of 0 means no user, and the reporter's userId stays null.
                crashReporter.userId = currentUserId != 0L ? Long.toString(currentUserId) : null;
                // From here on, uncaught exceptions on any thread without their own handler go to
                // the crash reporter.
                Thread.setDefaultUncaughtExceptionHandler(new ReporterExceptionHandler(crashReporter));
                // Leaving this block early through break skips the rest of the ANR setup, but the
                // app-state logging after it still runs.
                anrSetup:
                {
                    if (anrEnabled) {
                        AnrConfig anrConfig = FeatureFlags2.anrConfig;
                        AnrConfigLoader anrConfigLoader = new AnrConfigLoader(anrConfig);
                        // Config loading runs on the IO executor. A detector that already exists
                        // is given the config right away, without waiting for that load.
                        IoExecutor.INSTANCE.execute(anrConfigLoader);
                        AnrDetector anrDetector = ErrorReporting.anrDetector;
                        if (anrDetector != null) {
                            anrDetector.onConfigAvailable(anrConfig);
                        }
                        // The detector settings below are written only when the reporting config
                        // itself has ANR enabled, not only the flag passed in at init.
                        if (ErrorReporting.config.anrEnabled) {
                            ErrorReporting.setBooleanSetting("anr_gk_cached", anrConfig.isEnabled());
                            ErrorReporting.setBooleanSetting("should_upload_system_anr_traces_gk_cached", false);
                            ErrorReporting.setBooleanSetting("should_dedup_disk_persistence_gk_cached", false);
                            ErrorReporting.setIntSetting("android_anr_detector_to_use", anrConfig.getDetectorType());
                            ErrorReporting.setBooleanSetting("run_anr_detector_on_browser_process", false);
                            ErrorReporting.setIntSetting("error_monitor_check_interval", anrConfig.getCheckInterval());
                            ErrorReporting.setBooleanSetting("should_report_soft_errors", false);
                            ErrorReporting.setBooleanSetting("log_on_signal_handler", false);
                            ErrorReporting.setBooleanSetting("avoid_mutex_on_signal_handler", false);
                            ErrorReporting.setIntSetting("anr_recovery_timeout", -1);
                            ErrorReporting.setBooleanSetting("record_signal_time", false);
                            ErrorReporting.setBooleanSetting("log_position_anr_trace_file", false);
                            ErrorReporting.setIntSetting("expiration_timeout_main_thread_unblocked", 0);
                            ErrorReporting.setIntSetting("foreground_check_period", 5);
                            CrashReporter holderReporter = CrashReporterHolder.instance;
                            boolean detectorStarted;
                            // Under anrLock, a detector is started only if none exists. If
                            // starting still leaves it null, the whole ANR block is left, skipping
                            // the config apply and the reporter's anrConfig.
                            synchronized (ErrorReporting.anrLock) {
                                detectorStarted = false;
                                if (ErrorReporting.anrDetector == null) {
                                    detectorStarted = true;
                                    Context detectorContext = ErrorReporting.config.context;
                                    String currentProcess = ProcessInfo.getInstance().processName;
                                    ErrorReporting.startAnrDetector(detectorContext, holderReporter, currentProcess == null ? "unknown" : currentProcess);
                                    if (ErrorReporting.anrDetector == null) {
                                        break anrSetup;
                                    }
                                }
                                ErrorReporting.anrState.config = anrConfig;
                                ErrorReporting.anrDetector.applyConfig(anrConfig);
                            }
                            holderReporter.anrConfig = anrConfig;
                            // Entering and leaving startLock with an empty body blocks until any
                            // detector start still holding that lock has finished.
                            if (detectorStarted) {
                                // Waits until any in-flight detector start has released the lock.
                                synchronized (ErrorReporting.startLock) {
                                }
                            }
                        }
                    }
                }
                // The process suffix is worked out again from reportingContext, the same way as
                // earlier in onCreate, so app-state logging is set up only in the main process.
                String reportingProcessName = KeyboardUtils.getProcessName(reportingContext);
                String reportingSuffix = "";
                if (reportingProcessName != null) {
                    String[] parts = reportingProcessName.split(":");
                    if (parts.length > 1) {
                        reportingSuffix = parts[1];
                    }
                }
                if ("".equals(reportingSuffix)) {
                    // Bit 1 of the app-state settings turns on the logger. When the bit is clear,
                    // no logger exists, and the session lookup below returns an empty id.
                    if ((AppStateConfig.settings.flags & 1) != 0) {
                        ProcessInfo processInfo = ProcessInfo.getInstance();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        AppStateCallback appStateCallback = AppStateConfig.callback;
                        AppStateWriter appStateWriter = AppStateWriters.DEFAULT;
                        String loggerProcessName = processInfo.processName;
                        if (loggerProcessName == null) {
                            loggerProcessName = "unknown";
                        }
                        if (reportingContext == null) {
                            throw new RuntimeException("Must provide a valid context");
                        }
                        List collectors = new ArrayList();
                        collectors.add(new ThreadStateCollector());
                        collectors.add(new MemoryStateCollector());
                        collectors.add(new DiskStateCollector());
                        collectors.add(new NetworkStateCollector());
                        collectors.add(new BatteryStateCollector());
                        collectors.addAll(new ArrayList());
                        boolean writeFreeDiskSpace = ConfigFileFlags.isEnabled(reportingContext, "app_state_log_write_free_internal_disk_space");
                        // This check and the assignment further down happen in separate lock
                        // sections, and a logger already registered makes this throw.
                        synchronized (AppStateLogger.LOCK) {
                            if (AppStateLogger.instance != null) {
                                throw new IllegalStateException("An application has already been registered with AppStateLogger");
                            }
                        }
                        ActivityManager activityManager = (ActivityManager) reportingContext.getSystemService("activity");
                        SecureRandom random = new SecureRandom();
                        long storedUserId = -1L;
                        // A stored user id that doesn't parse as a long leaves -1. The value only
                        // feeds the session UUID below.
                        try {
                            String storedUserIdText = reportingContext.getSharedPreferences("acra_criticaldata_store", Context.MODE_PRIVATE)
                                    .getString("USER_ID", "");
                            if (storedUserIdText != null) {
                                storedUserId = Long.parseLong(storedUserIdText);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        // Each UUID half mixes a fresh random long by XOR: the high half with the
                        // current uptime, and the low half with the stored user id.
                        long mostSignificantBits = random.nextLong() ^ uptimeMillis;
                        long leastSignificantBits = storedUserId ^ random.nextLong();
                        UUID sessionUuid = new UUID(mostSignificantBits, leastSignificantBits);
                        File stateLogDir = reportingContext.getDir("state_logs", Context.MODE_PRIVATE);
                        int myPid = android.os.Process.myPid();
                        // The file name swaps ':' for '_' in the process name and adds the session
                        // UUID and the default file-type suffix. For example, "app:x" gives
                        // "app_x_" followed by the UUID and the suffix.
                        String stateFileName = loggerProcessName.replace(':', '_') + "_" + sessionUuid.toString() + AppStateFileType.suffix(AppStateFileType.DEFAULT);
                        File stateFile = new File(stateLogDir, stateFileName);
                        PackageManager packageManager = reportingContext.getPackageManager();
                        ApplicationInfo applicationInfo = reportingContext.getApplicationInfo();
                        PackageInfoHelper packageInfoHelper = new PackageInfoHelper(packageManager, applicationInfo);
                        String ownPackageName = reportingContext.getPackageName();
                        PackageInfo info = null;
                        try {
                            info = packageInfoHelper.packageManager.getPackageInfo(ownPackageName, 0);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        } catch (RuntimeException e) {
                            // A RuntimeException caused by DeadObjectException, meaning the
                            // package service is gone, is treated as missing package info. Any
                            // other RuntimeException propagates.
                            if (!(e.getCause() instanceof DeadObjectException)) {
                                throw e;
                            }
                            info = null;
                        }
                        if (info != null) {
                            ApplicationInfo packageApplicationInfo = info.applicationInfo;
                            int uid = packageInfoHelper.applicationInfo.uid;
                            int packageUid = packageApplicationInfo.uid;
                            boolean sameSignature;
                            // When the package's uid differs from this app's uid, the signatures
                            // must match. Otherwise the package info is dropped and treated as
                            // unknown.
                            if (uid != packageUid) {
                                sameSignature = packageInfoHelper.packageManager.checkSignatures(uid, packageUid) == PackageManager.SIGNATURE_MATCH;
                            } else {
                                sameSignature = true;
                            }
                            if (!sameSignature) {
                                info = null;
                            }
                        }
                        String versionName;
                        long lastUpdateTime;
                        int versionCode;
                        // Without package info, the logger gets "UNKNOWN", version code -1 and
                        // last-update time 0.
                        if (info != null) {
                            versionName = info.versionName;
                            versionCode = info.versionCode;
                            lastUpdateTime = info.lastUpdateTime;
                        } else {
                            Logger.error("AppStateLoggerCore", "Could not find package info");
                            versionName = "UNKNOWN";
                            lastUpdateTime = 0L;
                            versionCode = -1;
                        }
                        String installerPackageName;
                        // A null PackageManager or a null installer both give an empty installer
                        // name.
                        if (packageManager == null
                                || (installerPackageName = packageManager.getInstallerPackageName(ownPackageName)) == null) {
                            installerPackageName = "";
                        }
                        String sessionUuidText = sessionUuid.toString();
                        AppStateLogger appStateLogger = new AppStateLogger(myPid, versionName, versionCode, installerPackageName, uptimeMillis,
                                lastUpdateTime, appStateCallback, stateFile, activityManager, reportingContext, appStateWriter, sessionUuidText, loggerProcessName, writeFreeDiskSpace, collectors);
                        // The logger hears about activity lifecycle changes through these
                        // callbacks, and about uncaught exceptions through the handler registered
                        // next.
                        reportingContext.registerActivityLifecycleCallbacks(new AppStateLifecycleCallbacks(appStateLogger));
                        if (AppStateExceptionHandler.instance != null) {
                            throw new IllegalStateException("AppStateLoggerExceptionHandler can only be initialized once");
                        }
                        ErrorHandlerRegistry.register(AppStateExceptionHandler.instance = new AppStateExceptionHandler(), 100);
                        synchronized (AppStateLogger.LOCK) {
                            AppStateLogger.instance = appStateLogger;
                        }
                    }
                    String sessionId;
                    // The session id is "" when no logger was registered. In that case the crash
                    // reporter gets no app-state session id and no foreground providers.
                    sessionLookup:
                    {
                        synchronized (AppStateLogger.LOCK) {
                            if (AppStateLogger.instance == null) {
                                Logger.error("AppStateLoggerCore", "AppStateLogger is not ready yet");
                                sessionId = "";
                                break sessionLookup;
                            }
                        }
                        sessionId = AppStateLogger.instance.sessionId;
                    }
                    if (!sessionId.isEmpty()) {
                        CrashReporter.putCustomData("ASL_SESSION_ID", sessionId);
                        crashReporter.registerDataProvider("asl_app_in_foreground", new ForegroundProvider());
                        crashReporter.registerDataProvider("asl_app_in_foreground_v2", new ForegroundProviderV2());
                    }
                }
            }
        }

        // The Fury foreground listener is added on every onCreate. The setup below runs once per
        // process, gated by compareAndSet.
        FuryForegroundListener furyForegroundListener = new FuryForegroundListener();
        ForegroundCache.listeners.add(furyForegroundListener);
        if (FuryInit.initialized.compareAndSet(false, true)) {
            // The inner compareAndSet guards the flag-driven setup separately from the NativeFury
            // creation gated by FuryInit.
            if (FurySetup.started.compareAndSet(false, true)) {
                String furyProcessName = KeyboardUtils.getProcessName(AppContextHolder.get());
                // A null or empty process name becomes "NO-PROCESS-MATCH".
                FurySetup.processName = furyProcessName != null && furyProcessName.length() != 0 ? furyProcessName : "NO-PROCESS-MATCH";
                // The four limits default to 10, 10, 10 and 60 when their flags are absent.
                int limit1 = FeatureFlags.getIntOrDefault(801, 10);
                int limit2 = FeatureFlags.getIntOrDefault(802, 10);
                int limit3 = FeatureFlags.getIntOrDefault(803, 10);
                int limit4 = FeatureFlags.getIntOrDefault(885, 60);
                FuryLimitsHolder.limits = new FuryLimits(limit1, limit2, limit3, limit4);
                int furyModeFlag = FeatureFlags.getInt(785);
                // Flag 785 picks the mode: 1 gives PRIMARY, 2 gives SECONDARY, and any other value
                // gives DEFAULT.
                Integer furyMode = furyModeFlag != 1 ? furyModeFlag != 2 ? Constants.DEFAULT : Constants.SECONDARY : Constants.PRIMARY;
                boolean furyEnabled = FeatureFlags.isEnabled(786);
                FuryOptions.enabled = FeatureFlags.isEnabledOrDefault(1181, false);
                FuryOptions.intervalMs = FeatureFlags.getLongOrDefault(1183, 10000L);
                FuryOptions.level = (byte) FeatureFlags.getIntOrDefault(1182, 0);
                FuryOptions.trackThreads = FeatureFlags.isEnabledOrDefault(1262, true);
                FuryOptions.trackAllocations = FeatureFlags.isEnabledOrDefault(1265, false);
                FuryOptions.trackLocks = FeatureFlags.isEnabledOrDefault(1263, true);
                FuryOptions.trackIo = FeatureFlags.isEnabledOrDefault(1264, true);
                FuryReporterHolder.reporter = new FuryReporter();
                FurySetup.mode = FeatureFlags.getInt(787);
                Fury.config = new FuryConfig(furyMode, furyEnabled);
                Analytics.furyUtils.initialize();
                if (FeatureFlags.isEnabled(765)) {
                    Fury.listener = new FuryListener();
                }
            }
            AppInitializer furyUtils = Analytics.furyUtils;
            // NativeFury needs Analytics.furyUtils to be an AppInitializer. Any other type aborts
            // startup with IllegalStateException.
            if (!(furyUtils instanceof AppInitializer)) {
                throw new IllegalStateException("Cannot use NativeFury without NativeFuryUtils.");
            }
            Fury.nativeFury = new NativeFury(furyUtils);
        }
        ProcessHooks.primaryHook = new PrimaryHook();
        ProcessHooks.secondaryHook = new SecondaryHook();
        // Flag 1897 or 1934 enables all services. Otherwise flag 1896 or 1933 enables only the one
        // listed service, and with none of the four set the config is left as it is.
        if (!FeatureFlags.isEnabled(1897) && !FeatureFlags.isEnabled(1934)) {
            if (FeatureFlags.isEnabled(1896) || FeatureFlags.isEnabled(1933)) {
                ServiceProcessConfig serviceConfig = ServiceProcessConfig.getInstance(AppContextHolder.get());
                serviceConfig.selectiveEnabled = true;
                serviceConfig.enabledServices.add("java.com.facebook.video.heroplayer.service");
            }
        } else {
            ServiceProcessConfig.getInstance(AppContextHolder.get()).allServicesEnabled = true;
        }
        // The main-process create is bracketed by start and end marks, so its duration shows in
        // the trace.
        if (isMainProcess) {
            PerfTracker.getInstance().markEvent(TraceEvent.MAIN_PROCESS_CREATE_START);
            onMainProcessCreate(configBundle);
            PerfTracker.getInstance().markEvent(TraceEvent.MAIN_PROCESS_CREATE_END);
        }
        if ("videoplayer".equals(processSuffix.toLowerCase(Locale.US))) {
            // The videoplayer process sets up the module gate with no init listener and no default
            // providers, and with isMainProcess, which is false here.
            ExperimentGate.initialize(this.mApplicationContext, ModuleFlagsHolder.INSTANCE, null, Collections.unmodifiableSet(ProviderRegistry.INSTANCE.providers),
                    Collections.emptySet(), isMainProcess);
            ErrorReporterImpl errorReporterImpl = new ErrorReporterImpl();
            // With flag 1453, the WATLS module is registered with PRIMARY state, a loader that
            // works under the files directory, and the default fetcher.
            if (FeatureFlags.isEnabled(1453)) {
                File filesDir = this.mApplicationContext.getFilesDir();
                Integer moduleState = Constants.PRIMARY;
                ModuleId watlsModule = ModuleId.WATLS;
                WatlsModuleLoader watlsLoader = new WatlsModuleLoader(filesDir, errorReporterImpl);
                ModuleFetcher moduleFetcher = ModuleFetchers.DEFAULT;
                Set modules = Collections.singleton(watlsModule);
                ExperimentGate.register(new ModuleRegistration(moduleState, modules, watlsLoader, moduleFetcher));
            }
            VideoPlayerHooks.INSTANCE.initializer = new VideoPlayerInitializer(this, errorReporterImpl);
            VideoPlayerProcess.init(this.mApplicationContext, true);
        }
        if ("browser".equals(processSuffix.toLowerCase())) {
            ExperimentGate.initialize(this.mApplicationContext, ModuleFlagsHolder.INSTANCE, null, Collections.unmodifiableSet(ProviderRegistry.INSTANCE.providers),
                    Collections.emptySet(), isMainProcess);
            // The browser process loads the browser module only if it is installed and not yet
            // loaded. A load IOException is logged, and startup continues.
            if (!ExperimentGate.isLoaded(ModuleId.BROWSER) && ExperimentGate.isInstalled(ModuleId.BROWSER.moduleName)) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    ExperimentGate.getInstance().load(ModuleId.BROWSER.moduleName);
                } catch (IOException e) {
                    Log.w("BrowserProvider", "Failed to load inappbrowser module", e);
                }
            }
        }
        // The preload marker file is read and then deleted, so preloading happens only on the
        // first launch after the marker was written.
        File filesDir = this.mApplicationContext.getFilesDir();
        File preloadMarker = new File(filesDir, "pref_key_class_preloading_app");
        boolean exists = preloadMarker.exists();
        preloadMarker.delete();
        if (exists) {
            LitePreloader.preload(this.mApplicationContext, true);
        }
    }

    /**
     * Forwards every trim level to the installed MemoryTrimHelper. A low-memory analytics event is
     * logged first, but only once initGlobalLiteDeps has set the ReadyLatch and this process is
     * sampled by flag 1213.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        boolean ready = false;
        ReadyLatch readyLatch = ReadyLatch.INSTANCE;
        synchronized (readyLatch) {
            ready = readyLatch.ready;
        }
        if (ready) {
            if (ExperimentFlags.isSampled(FeatureFlags.getInt(1213))) {
                AnalyticsEvent lowMemoryEvent = new LowMemoryEvent("fblite_low_memory");
                lowMemoryEvent.putBoolean("bg_start", BackgroundState.isBackgroundStart());
                lowMemoryEvent.putBoolean("fg", ForegroundCache.foreground.get());
                lowMemoryEvent.putBoolean("ever_fg", ForegroundCache.everForeground);
                lowMemoryEvent.putLong("level", level);
                Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
                // Debug.MemoryInfo reports PSS in kilobytes, and << 10 turns kilobytes into bytes.
                // The shift applies to the whole sum, so dalvik 1000 + native 500 + other 24 =
                // 1524 kB is logged as 1,560,576 bytes.
                lowMemoryEvent.putLong("total_pss", memoryInfo.dalvikPss + memoryInfo.nativePss + memoryInfo.otherPss << 10);
                lowMemoryEvent.putLong("dalvik_pss", memoryInfo.dalvikPss << 10);
                lowMemoryEvent.putLong("native_pss", memoryInfo.nativePss << 10);
                // isLowRamDevice is only queried on API 19 and later, and only when the activity
                // manager is available.
                if (Build.VERSION.SDK_INT >= 19) {
                    ActivityManager activityManager = (ActivityManager) AppContextHolder.get().getSystemService("activity");
                    if (activityManager != null) {
                        lowMemoryEvent.putBoolean("is_low_ram_device", activityManager.isLowRamDevice());
                    }
                }
                AnalyticsEvent.log(lowMemoryEvent, Constants.SECONDARY);
            }
        }
        // Runs even before the latch is ready, so trimming never depends on analytics being set
        // up.
        MemoryTrimHelper.getInstance().onTrimLevel(level);
    }

    /**
     * Runs once per instance. When scheduling is possible, it submits an EarlyConnectionTask to
     * the IO executor and stores a holder with the future, the target and a result reference in
     * sessionManager.earlyConnection. When scheduling is skipped, null is stored there instead.
     */
    public void startEarlyConnectionIfNeeded(StartSource startSource, AnalyticsLogger recorder) {
        if (this.mEarlyConnectionStarted) {
            return;
        }
        this.mEarlyConnectionStarted = true;
        SessionManager sessionManager = Analytics.sessionManager;
        int connectionId = ConnectionFactoryHelper.getConnectionId();
        SocketPrimer socketPrimer = StartupMarkers.socketPrimer;
        FutureTask earlySocketFuture = StartupMarkers.earlySocketFuture;
        String name = startSource.name();
        // The start event is logged before the checks below, so it also appears when no connection
        // gets scheduled.
        PerfTracker.getInstance().addEvent(TraceEvent.EARLY_CONNECTION_START, PerfLogger.elapsedMillis(), null, recorder);
        EarlyConnectionHolder earlyConnectionHolder = null;
        schedule:
        {
            EarlyConnectionTask earlyConnectionTask;
            try {
                SslContext sslContext = Analytics.socketFactory;
                // Scheduling needs a LiteSocketFactory. Any other socket factory skips straight to
                // storing a null holder.
                if (!(sslContext instanceof LiteSocketFactory)) {
                    break schedule;
                }
                LiteSocketFactory liteSocketFactory = (LiteSocketFactory) sslContext;
                EarlyConnectionParams earlyConnectionParams = new EarlyConnectionParams(liteSocketFactory, connectionId, FeatureFlags.getInt(789), FeatureFlags.getInt(849), EarlySocketConfig.connectionDelay);
                ConnectionTarget connectionTarget = ConnectionTargetResolver.resolve(Preferences.mode);
                // A null target throws here, and the catch below turns this, like any
                // IllegalStateException raised while building the task, into a skipped schedule.
                if (connectionTarget == null) {
                    throw new IllegalStateException("EarlyConnectionFactory created without EarlyConnectionParams");
                }
                earlyConnectionTask = new EarlyConnectionTask(socketPrimer, earlyConnectionParams, connectionTarget, earlySocketFuture, recorder, name);
            } catch (IllegalStateException unused) {
                break schedule;
            }
            // The same reference goes to the runnable and to the holder, so the holder can read
            // whatever the runnable stores in it.
            AtomicReference atomicReference = new AtomicReference<>(null);
            EarlyConnectionRunnable earlyConnectionRunnable = new EarlyConnectionRunnable(earlyConnectionTask, atomicReference);
            FutureTask futureTask = new FutureTask<>(earlyConnectionRunnable);
            PerfTracker.getInstance().logEvent(TraceEvent.EARLY_CONNECTION_SCHEDULE_TASK, earlyConnectionTask.recorder);
            Analytics.ensureReady();
            new TraceScope(19922959);
            // The task runs on the IO executor, and the method returns without waiting for the
            // connection.
            IoExecutor.INSTANCE.execute(futureTask);
            ActiveTraces.end(19922959);
            ConnectionTarget target = earlyConnectionTask.target;
            earlyConnectionHolder = new EarlyConnectionHolder(futureTask, target, atomicReference);
        }
        // Stored in every case. It is null when scheduling was skipped, or the holder wrapping the
        // submitted future and its target otherwise.
        sessionManager.earlyConnection.set(earlyConnectionHolder);
    }
}
