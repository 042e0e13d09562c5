/*
 * Drives one gateway session from app lifecycle, level and flag events, builds the binary login
 * message, and forwards outgoing events to the current TCP gateway. Lifecycle callbacks mostly
 * post tasks to the dispatcher or to the listener's callback queue instead of acting inline.
 * onStart and setConnectionListener coordinate through stateLock, so a start request is not lost
 * when the listener arrives later. buildLoginMessage gathers device, network, Play services and
 * test-run state into the shared DeviceInfo, encodes a variable list of experimental features,
 * then writes each field in one fixed order into a LoginWriter. Event forwarding,
 * clearPendingRequests and setConnectedState all act on the gateway held in the connection field,
 * and events are dropped while it is null.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

import ultra.lite.mod.common.AndroidDeviceUtil;
import ultra.lite.mod.net.ConnectivityReceiver;
import ultra.lite.mod.testing.TestRun;

public class GatewayConnection extends SessionManager implements EventSink, LifecycleSink, VisibilitySink, LevelSink {
    public long buildTimeMillis;
    public FlagStore gatekeeperOverrides;
    public AnalyticsLogger sessionLogger;
    public ThreadScheduler dispatcher;
    public boolean reconnectScheduled;
    /**
     * Read without a lock; every method here null-checks it before use except resetSessionState,
     * which needs a live connection.
     */
    public volatile AbstractTcpGateway connection;
    /**
     * Its callbacks queue receives StartTask, ConnectionRunnable and ConnectingTask; it is written
     * under stateLock in the same step that reads isConnectionRequested.
     */
    public volatile ActiveSession listener;
    public final AtomicReference<Callback> pendingCallback = new AtomicReference<Callback>(null);
    /**
     * The level onLevel waits for. -1 is the idle value it resets to after a match, so a matching
     * level posts one AsyncSessionTask until the field is set again.
     */
    public int connectionState = -1;
    /**
     * Set by onStart under stateLock; setConnectionListener reads it under the same lock to learn
     * whether a start came before the listener.
     */
    private volatile boolean isConnectionRequested = false;
    private final Object stateLock = new Object();
    /**
     * Set true by onPause just before it posts an AsyncSessionTask.
     */
    public boolean asyncSessionRequested = false;
    /** The keep-alive alarm: brings the connection back (AsyncSessionTask) once connected; set by the start. */
    public KeepAliveManager keepAlive;

    /** Sets up what onStart and the tasks use: the dispatcher, the session logger, the listener. */
    public GatewayConnection() {
        // The dispatcher has to exist before any lifecycle callback posts to it; initDispatcher
        // picks its executor by subclass and build flags.
        initDispatcher();
        // The base logger gets no cache store and a zero argument; createTransport returns the
        // marked variant for ClassMarkerInitializer subclasses.
        this.sessionLogger = createTransport(null, 0);
        registerConnectivityListener();
    }

    /**
     * Requires Analytics.sessionManager to be a GatewayConnection, because its logger is reached
     * through a cast.
     */
    public static void redirectGateway(final Runnable runnable, final ThreadScheduler dispatcher) {
        AnalyticsLogger.markEvent(((GatewayConnection) Analytics.sessionManager).sessionLogger, "gateway_redirection");
        // buildLoginMessage turns debugMode into bit 0x2 of extraFlags, so login messages built
        // while it stays true carry that bit.
        Analytics.sessionManager.loginState.debugMode = true;
        final int redirectDelay = FeatureFlags.getInt(304);
        // With a positive delay from flag 304, the runnable goes to a RedirectTask on the
        // main-thread executor together with the dispatcher. With zero or a negative value it runs
        // at once on the calling thread.
        if (redirectDelay > 0) {
            final RedirectTask task = new RedirectTask(redirectDelay, dispatcher, runnable);
            MainThreadExecutor.instance.execute(task);
            return;
        }
        runnable.run();
    }

    /**
     * Answers whether the clock is still before the build time stored in the app's manifest
     * metadata. A parsed value is cached in AndroidDeviceUtil.cachedLong, so only the first
     * successful call reads the package manager. A failure caches nothing and is retried on the
     * next call.
     */
    public static boolean isBuildTimeInFuture() {
        final long currentTimeMillis = System.currentTimeMillis();
        final Long cachedLong = AndroidDeviceUtil.cachedLong;
        long n = -1L;
        if (cachedLong != null) {
            n = cachedLong;
        } else {
            final Context context = AppContextHolder.getContext();
            ApplicationInfo applicationInfo = null;
            boolean failed = false;
            try {
                // 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData is not
                // filled.
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            } catch (PackageManager.NameNotFoundException ex) {
                Logger2.logError("ultra.lite.mod.common.AndroidDeviceUtil", ex, "androidutil/package name not found.");
                failed = true;
            } catch (RuntimeException ex2) {
                // Only a RuntimeException caused by a DeadObjectException is logged and treated as
                // a soft failure; any other runtime failure propagates to the caller.
                if (!(ex2.getCause() instanceof DeadObjectException)) {
                    throw ex2;
                }
                Logger2.logError("ultra.lite.mod.common.AndroidDeviceUtil", ex2, "got a dead object exception.");
                failed = true;
            }
            if (!failed) {
                String error = null;
                final Bundle metaData = applicationInfo == null ? null : applicationInfo.metaData;
                if (metaData == null) {
                    error = "appInfo or appInfo.metadata is NULL";
                } else {
                    final Object value = metaData.get("com.facebook.build_time");
                    if (value == null) {
                        error = "Build time not found in metadata";
                    } else {
                        // The whole value must match longLiteralPattern; group 1 is parsed and
                        // cached.
                        final Matcher matcher = AndroidDeviceUtil.longLiteralPattern.matcher(value.toString());
                        if (!matcher.matches()) {
                            error = "Build time in metadata isn't in the correct format";
                        } else {
                            n = AndroidDeviceUtil.cachedLong = Long.parseLong(matcher.group(1));
                        }
                    }
                }
                if (error != null) {
                    Log.e("ultra.lite.mod.common.AndroidDeviceUtil", error);
                }
            }
        }
        // With a build time of 1000 and a clock of 999 the result is true. At 1000 or later, or
        // with n still -1 because no value was found, it is false.
        return n >= 0L && currentTimeMillis < n;
    }

    /**
     * True only during a perf test run that declares at least one GKOverrides or one QEOverrides
     * entry. Both counts are read once from test properties and cached in TestRun, so later calls
     * and the MOBILELAB_GATING_OVERRIDES encoder see the same numbers. Example: GK length 0 and QE
     * length 2 give true; both 0 give false.
     */
    public static boolean hasTestOverrides() {
        if (TestRun.isPerfTest()) {
            if (TestRun.integerFlagOne == null) {
                TestRun.integerFlagOne = TestRun.getIntegerProperty("igcarbon.GKOverrides.len", 0);
            }
            // The QE count is read only when the GK count is zero or less.
            if (TestRun.integerFlagOne.intValue() <= 0) {
                if (TestRun.integerFlagTwo == null) {
                    TestRun.integerFlagTwo = TestRun.getIntegerProperty("igcarbon.QEOverrides.len", 0);
                }
                if (TestRun.integerFlagTwo.intValue() <= 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static final boolean isFlagEnabled() {
        // Tests bit 0x2 of the global build flags.
        return (BuildFlags.config.flags & 0x2) != 0x0;
    }

    public static boolean isEligibleForFastPath(final byte mode, final ConnectionStatus status) {
        // All three must hold: the service is connected, mode 3 is refused while the build time is
        // still ahead of the clock, and the status's state differs from its other state.
        // Short-circuit evaluation means only mode 3 triggers the build-time lookup.
        return AndroidDeviceUtil.isServiceConnected() && (mode != 3 || !isBuildTimeInFuture()) && status.state != status.other.state;
    }

    public AnalyticsLogger createTransport(final CacheStore eventRecorder, final int n) {
        // ClassMarkerInitializer subclasses get a MarkedRecorder; any other instance gets a plain
        // AnalyticsLogger with the same arguments.
        if (!(this instanceof ClassMarkerInitializer)) {
            return new AnalyticsLogger(eventRecorder, n);
        }
        return new MarkedRecorder(eventRecorder, n);
    }

    /**
     * Fills the shared DeviceInfo from Analytics.deviceInfoCollector with live values and encodes
     * the experimental feature list. It then copies the info fields into locals and writes them in
     * one fixed order. The reader of this message depends on that order, so adding, removing or
     * moving a write changes the format. Start and end trace events go to the session logger; the
     * end event is recorded only when the build succeeds.
     */
    public final Event2 buildLoginMessage() {
        this.sessionLogger.record(TraceEvent.LOGIN_MESSAGE_BUILD_START);
        Analytics.ensureReady();
        final TraceScope traceScope = new TraceScope(19922967);
        final LoginWriter loginMessage;
        try {
            final BuildFlags loginState = this.loginState;
            final AnalyticsLogger sessionLogger = this.sessionLogger;
            if (!LocalServerResolver.isUsingLocalServer() && TestRun.isEndToEndOrPerfTest()) {
                TestRun.isProdEndToEndTest();
            }
            // -1 is passed on when no client_id is stored.
            final long clientId = Preferences.getLong("client_id", -1L);
            loginMessage = new LoginWriter(clientId);
            final byte[] clientSecret = ClientSecrets.clientSecret;
            final DeviceInfoCollector deviceInfo = Analytics.deviceInfoCollector;
            final DeviceInfo info;
            // The info reference is taken inside the lock, and its fields are then written on that
            // object outside it. The reset at the end clears the shared reference under the same
            // lock.
            synchronized (deviceInfo.lock) {
                DeviceInfoCollector.collect(deviceInfo, false);
                info = deviceInfo.info;
            }
            final long queryStartTime = deviceInfo.queryStartTime;
            // Both precompute events are recorded at the collector's own query-start and
            // collection times, not at the current time.
            AnalyticsLogger.recordAt(sessionLogger, TraceEvent.LOGIN_MESSAGE_PRECOMPUTE_START, queryStartTime, null);
            final long collectedAt = deviceInfo.collectedAt;
            AnalyticsLogger.recordAt(sessionLogger, TraceEvent.LOGIN_MESSAGE_PRECOMPUTE_END, collectedAt, null);
            sessionLogger.record(TraceEvent.LOGIN_MESSAGE_NON_CACHED_START);
            final boolean availability = PlayServicesChecker.isAvailable(AppContextHolder.getContext());
            // Bit 0x2 marks Play services availability as PlayServicesChecker reports it, and the
            // status switch adds a code from 0x8 to 0x28. Example: available with status 3 gives
            // 0x2 | 0x18 = 0x1A, and a reachable network then adds 0x4 for 0x1E. Status 5 adds
            // nothing; any status not listed adds 0x28.
            int bits = 0;
            if (availability) {
                bits = 0x2;
            }
            switch (PlayServicesChecker.getStatus(AppContextHolder.getContext())) {
                case 0: {
                    bits = (bits | 0x8);
                    break;
                }
                case 2: {
                    bits = (bits | 0x10);
                    break;
                }
                case 3: {
                    bits = (bits | 0x18);
                    break;
                }
                case 4: {
                    bits = (bits | 0x20);
                    break;
                }
                case 5: {
                    break;
                }
                default: {
                    bits = (bits | 0x28);
                    break;
                }
            }
            // The byte cast keeps every bit, since the largest combination, 0x2 | 0x4 | 0x28 =
            // 0x2E, fits in a byte.
            info.flags = AndroidDeviceUtil.isNetworkAvailable() ? (byte) (bits | 0x4) : (byte) bits;
            info.charging = AndroidDeviceUtil.isCharging();
            info.batteryLevel = AndroidDeviceUtil.getBatteryPercent();
            // Elapsed milliseconds are truncated to int.
            info.launchMillis = (int) PerfLogger.elapsedMillis();
            info.timestampMillis = System.currentTimeMillis();
            info.browserExperimentEnabled = ExperimentGate.isEnabled(Experiment.BROWSER);
            // capabilityFlags is a bit set; each condition below contributes one fixed bit.
            long capabilityFlags = (AnimationSupport.isSupported() ? 524288L : 0L);
            capabilityFlags |= (ExperimentGate.isEnabled(Experiment.OKHTTP) ? 8388608L : 0L);
            final boolean installedFromPlayStore = PlayStoreChecker.isInstalledFromPlayStore();
            // The two install-source bits are complements, so exactly one of 0x1000000 and
            // 0x2000000 is set.
            capabilityFlags |= (installedFromPlayStore ? 0L : 16777216L);
            capabilityFlags |= (installedFromPlayStore ? 33554432L : 0L);
            capabilityFlags |= (CertPinningConfig.INSTANCE.pinningTrustManagers != null ? 1048576L : 0L);
            final AccessibilityManager accessibilityManager = (AccessibilityManager) AppContextHolder.getContext().getSystemService("accessibility");
            capabilityFlags |= (accessibilityManager.isTouchExplorationEnabled() ? 67108864L : 0L);
            // Ensures MonitorHolder.monitor exists before MonitorState.isActive is consulted.
            if (MonitorHolder.monitor == null) {
                MonitorHolder.monitor = new Monitor();
            }
            capabilityFlags |= (MonitorState.isActive() ? 536870912L : 0L);
            // A result of 0 from isGooglePlayServicesAvailable is ConnectionResult.SUCCESS.
            capabilityFlags |= ((GoogleApiAvailability.A00.isGooglePlayServicesAvailable(AppContextHolder.getContext()) == 0) ? 1073741824L : 0L);
            // Bit 0x2 is set unconditionally.
            capabilityFlags |= 2L;
            info.capabilityFlags = capabilityFlags;
            sessionLogger.record(TraceEvent.LOGIN_MESSAGE_NON_CACHED_END);
            // The surface size is narrowed to short, since the message stores each dimension in
            // two bytes.
            info.width = (short) loginState.surface.getWidth();
            info.height = (short) loginState.surface.getHeight();
            final Runtime runtime = Runtime.getRuntime();
            // This is heap headroom: how much more the runtime may still claim, not counting free
            // space already inside totalMemory.
            info.freeMemory = runtime.maxMemory() - runtime.totalMemory();
            info.reboundBuffer = clientSecret;
            final boolean debugMode = loginState.debugMode;
            // Bit 0x20 of extraFlags needs three things: the session logger enabled, its
            // checkFlag, and the experiment chosen by flag 1663 (default 40) turned on.
            final boolean systemDarkMode = sessionLogger.enabled && sessionLogger.checkFlag()
                    && ExperimentFlags.isEnabled(FeatureFlags.getInt(1663, 40));
            int n4;
            // Example: debugMode true with a non-empty client secret gives 0x2 | 0x8 = 0xA. With
            // 0x10 always added and the 0x20 bit off, extraFlags becomes 0x1A.
            if (debugMode) {
                n4 = 2;
            } else {
                n4 = 0;
            }
            if (clientSecret != null && clientSecret.length > 0) {
                n4 = (n4 | 0x8);
            }
            info.extraFlags = (byte) (n4 | 0x10 | (systemDarkMode ? 32 : 0));
            info.version = 11;
            // hasPushToken only tests sessionToken. When it is true, the writer emits clientName,
            // clientVersion and clientSignature, and a null clientName is written as an empty
            // string.
            info.hasPushToken = (loginState.sessionToken != null);
            info.clientName = loginState.clientName;
            info.clientVersion = loginState.clientVersion;
            info.clientSignature = loginState.clientSignature;
            // Each build takes a new number from the shared atomic counter and also stores it in
            // loginState.requestCounter.
            info.sequenceId = (loginState.requestCounter = SharedCounter.INSTANCE.counter.getAndIncrement());
            info.capabilities = loginState.capabilities;
            info.appVersionCode = (short) loginState.clientFlags;
            info.densityDpi = (short) AppContextHolder.getContext().getResources().getDisplayMetrics().densityDpi;
            info.fontMap = loginState.device.getFontMap();
            info.requestId = loginState.device.getRequestId();
            final byte[] experimentsBytes;
            // When experiments are off, the block is still present as a single varint 0, an empty
            // list, so the layout stays the same either way.
            if (loginState.includeExperiments) {
                final ByteBufferWriter featureWriter = new ByteBufferWriter();
                final FlagStore config = FeatureFlags.store;
                // Features are kept in ExperimentalFeature.values() order, which is also the order
                // they are written in below.
                final List<ExperimentalFeature> list = new ArrayList<ExperimentalFeature>();
                for (final ExperimentalFeature experimentalFeature : ExperimentalFeature.values()) {
                    final int configKey = experimentalFeature.configKey;
                    // A feature forced on by config is always sent; otherwise it depends on its own state.
                    if (configKey == -1 || !IntegerDefaults.isOne(config.getInteger(configKey))) {
                        boolean include = true;
                        switch (experimentalFeature) {
                            // Sent on its own state only when config slot 956 holds bytes.
                            case SERVER_REBOUND_BUFFER: {
                                byte[] bytes = config.getBytes(956);
                                if (bytes == null) {
                                    bytes = null;
                                }
                                if (bytes != null) {
                                    break;
                                }
                                include = false;
                                break;
                            }
                            // Sent only while loginState.connectionToken is set. The build clears
                            // that token at its end, so later builds leave this feature out until
                            // the token is set again.
                            case UDP_PRIMING_TOKEN:
                                if (loginState.connectionToken != null) {
                                    break;
                                }
                                include = false;
                                break;
                            // Included only in end-to-end runs whose fb.e2e.e2e_username property
                            // is non-empty. The username is read once and cached in
                            // TestRun.stringFlagOne, and a missing property caches an empty
                            // string.
                            case HEADLESS_LOGIN_USERNAME:
                                if (TestRun.isEndToEndTest()) {
                                    if (TestRun.stringFlagOne == null) {
                                        String username = "";
                                        final String property = TestRun.getProperty("fb.e2e.e2e_username");
                                        if (property != null) {
                                            username = property;
                                        }
                                        TestRun.stringFlagOne = username;
                                    }
                                    if (TestRun.stringFlagOne.isEmpty()) {
                                        include = false;
                                    }
                                    break;
                                }
                                include = false;
                                break;
                            case FLIPPER_STATUS:
                                include = false;
                                break;
                            // Included exactly when hasTestOverrides reports overrides.
                            case MOBILELAB_GATING_OVERRIDES:
                                include = hasTestOverrides();
                                break;
                            // Any feature without a case here is dropped unless config forces it
                            // on.
                            default:
                                include = false;
                                break;
                        }
                        if (!include) {
                            continue;
                        }
                    }
                    list.add(experimentalFeature);
                }
                // Each entry is written as a varint typeId followed by the value written by that
                // feature's own codec, all after a varint count.
                FeatureCodec.VAR_INT.write(featureWriter, list.size());
                for (final ExperimentalFeature experimentalFeature2 : list) {
                    FeatureCodec.VAR_INT.write(featureWriter, experimentalFeature2.typeId);
                    final FeatureCodec codec = experimentalFeature2.codec;
                    Object value;
                    switch (experimentalFeature2) {
                        // The stamp is a nested buffer holding varint64 -1 and boolean false,
                        // copied out as a byte array after flip.
                        case DEPRECATED_IS_PERSISTENT_PROPS_STAMP: {
                            final ByteBufferWriter stampWriter = new ByteBufferWriter();
                            VarInt64Codec.writeVarint64(-1L, stampWriter);
                            Serializers.booleanSerializer.write(false, stampWriter);
                            stampWriter.flip();
                            final byte[] stamp = new byte[stampWriter.remaining()];
                            value = stamp;
                            stampWriter.readBytes(stamp);
                            break;
                        }
                        case DEPRECATED_WAS_PRIMED:
                            value = false;
                            break;
                        // The low bits carry the pool tier. When a sticky start was attempted, bit
                        // 0x2 is added and the start type code is shifted left by 2. Example: tier
                        // 1, attempted, start code 2 gives 1 | 2 | 8 = 11. A tier above 1 only
                        // logs a warning and is still sent.
                        case IP_POOL_TYPE: {
                            final ZeroBalanceState zeroBalanceState = loginState.zeroBalance.zeroBalanceState;
                            final StickyState stickyState = zeroBalanceState.stickyState;
                            int code = zeroBalanceState.currentPool.tierCode;
                            if (code > 1) {
                                Logger2.warn("ZeroBalanceFallbackState", "IP Pool Type value not supported for sending in Login message (should be 0 or 1)");
                            }
                            if (stickyState.attempted) {
                                code = code | 0x2 | stickyState.startType.code << 2;
                            }
                            value = code;
                            break;
                        }
                        case SEND_BACKGROUND_CRC:
                            value = -1;
                            break;
                        case NAVIGATION_STACK_CLIENT_HISTORY_ENABLED:
                            value = NavigationHistory.clientHistoryEnabled;
                            break;
                        // The empty-array fallback matters only when config forces this feature on
                        // while slot 956 is empty.
                        case SERVER_REBOUND_BUFFER:
                            value = FeatureFlags.store.getBytes(956);
                            if (value == null) {
                                value = null;
                            }
                            if (value == null) {
                                value = new byte[0];
                            }
                            break;
                        case UDP_PRIMING_TOKEN:
                            value = loginState.connectionToken;
                            break;
                        // Reuses the cached username. If config forced this feature on outside an
                        // end-to-end run, this is where the property is first read.
                        case HEADLESS_LOGIN_USERNAME:
                            if (TestRun.stringFlagOne == null) {
                                String username = "";
                                final String property2 = TestRun.getProperty("fb.e2e.e2e_username");
                                if (property2 != null) {
                                    username = property2;
                                }
                                TestRun.stringFlagOne = username;
                            }
                            value = TestRun.stringFlagOne;
                            break;
                        case TRANSACTION_ID:
                            value = 0;
                            break;
                        // These features carry null as their value, which goes to their codecs as
                        // is.
                        case MOCK_SESSION:
                        case USE_NEW_DPI_ROUNDING_POLICY:
                        case CLIENT_NATIVE_TEXT_ENABLED:
                        case KITE_CLIENT_CANARY_GROUP:
                            value = null;
                            break;
                        case FLIPPER_STATUS:
                            value = 0;
                            break;
                        // Sends an empty string when there are no overrides. Otherwise it sends a
                        // JSON object with "gk" and "qe" members built from the test properties.
                        case MOBILELAB_GATING_OVERRIDES: {
                            final boolean hasOverrides = hasTestOverrides();
                            value = "";
                            if (hasOverrides) {
                                final JSONObject jsonObject = new JSONObject();
                                try {
                                    final JSONObject jsonObject2 = new JSONObject();
                                    final JSONObject jsonObject3 = new JSONObject();
                                    if (TestRun.integerFlagOne == null) {
                                        TestRun.integerFlagOne = TestRun.getIntegerProperty("igcarbon.GKOverrides.len", 0);
                                    }
                                    for (int intValue = TestRun.integerFlagOne, i = 0; i < intValue; ++i) {
                                        String property3;
                                        // Each GKOverrides entry is name,flag. Boolean.valueOf
                                        // makes the lowercased flag true only for "true", so
                                        // "gk_a,TRUE" becomes "gk_a": true and any other text
                                        // becomes false. Empty or missing entries are skipped.
                                        if ((property3 = TestRun.getProperty("igcarbon.GKOverrides.gk" + i)) == null) {
                                            property3 = "";
                                        }
                                        if (!property3.isEmpty()) {
                                            // An entry without a comma makes split[1] throw
                                            // ArrayIndexOutOfBoundsException, which the
                                            // JSONException handler does not catch.
                                            final String[] split = property3.split(",");
                                            jsonObject2.put(split[0], Boolean.valueOf(split[1].toLowerCase()));
                                        }
                                    }
                                    if (TestRun.integerFlagTwo == null) {
                                        TestRun.integerFlagTwo = TestRun.getIntegerProperty("igcarbon.QEOverrides.len", 0);
                                    }
                                    for (int intValue2 = TestRun.integerFlagTwo, j = 0; j < intValue2; ++j) {
                                        String property4;
                                        // Each QEOverrides entry is key,experiment,group and
                                        // becomes key: {experiment_name, group_name}.
                                        if ((property4 = TestRun.getProperty("igcarbon.QEOverrides.qe" + j)) == null) {
                                            property4 = "";
                                        }
                                        if (!property4.isEmpty()) {
                                            final String[] split2 = property4.split(",");
                                            final JSONObject jsonObject4 = new JSONObject();
                                            jsonObject4.put("experiment_name", split2[1]);
                                            jsonObject4.put("group_name", split2[2]);
                                            jsonObject3.put(split2[0], jsonObject4);
                                        }
                                    }
                                    jsonObject.put("gk", jsonObject2);
                                    jsonObject.put("qe", jsonObject3);
                                }
                                catch (JSONException ex) {
                                    // jsonObject then holds only what was added before the error,
                                    // possibly nothing, which serializes as "{}".
                                    Logger2.error("MobileLabGatingOverrides", ex, "JSON parsing error.");
                                }
                                value = jsonObject.toString();
                            }
                            break;
                        }
                        // Reached by any feature that passed selection through config but has no
                        // value case here; this aborts the whole build.
                        default: {
                            throw new IllegalArgumentException("Unknown LoginMessageExperimentalFeatureSpec received: " + experimentalFeature2.toString());
                        }
                    }
                    codec.write(featureWriter, value);
                }
                featureWriter.flip();
                experimentsBytes = featureWriter.toArray();
            }
            else {
                final ByteBufferWriter lb3 = new ByteBufferWriter();
                VarInt32Codec.writeVarint32(0, lb3);
                lb3.flip();
                experimentsBytes = lb3.toArray();
            }
            info.experimentsBytes = experimentsBytes;
            // From here each field is copied into a local and then written in the fixed wire
            // order.
            final short width = info.width;
            final short height = info.height;
            final long freeMemory = info.freeMemory;
            final long tscValue = info.tscValue;
            final byte networkType = info.networkType.byteValue();
            final byte compatibilityModel = info.compatibilityModel;
            final int osVersion = info.osVersion;
            final long timestampMillis = info.timestampMillis;
            final byte[] reboundBuffer = info.reboundBuffer;
            final byte extraFlags = info.extraFlags;
            final String carrier = info.carrier;
            final byte version = info.version;
            final String deviceModel = info.deviceModel;
            final boolean hasPushToken = info.hasPushToken;
            final String clientName = info.clientName;
            final String[] capabilities = info.capabilities;
            final long flags3 = info.capabilityFlags;
            final short appVersionCode = info.appVersionCode;
            final int launchMillis = info.launchMillis;
            final String userAgent = info.userAgent;
            final String buildTag = info.buildTag;
            final String deviceBrand = info.deviceBrand;
            final String deviceName = info.deviceName;
            final short densityDpi = info.densityDpi;
            final HashMap<String, HashMap<String, Object>> gatingMap = info.gatingMap;
            final int deviceRank = info.deviceRank;
            final Map<Byte, String> fontMap = info.fontMap;
            final int requestId = info.requestId;
            final byte flags4 = info.flags;
            final String buildId = info.buildId;
            final short fontScale = info.fontScale;
            final String ipAddress = info.ipAddress;
            final AccessToken accessToken = info.userId;
            final String appName = info.appName;
            final String buildTagSuffix = info.buildTagSuffix;
            final String connectionType = info.connectionType;
            final String osName = info.osName;
            final short widthDp = info.widthDp;
            final short heightDp = info.heightDp;
            final int deviceClass = info.deviceClass;
            final float batteryLevel = info.batteryLevel;
            final boolean charging = info.charging;
            final String osBuild = info.osBuild;
            final int sessionCounter = info.sessionCounter;
            final int numPendingRequests = info.numPendingRequests;
            final Integer loggingKeyType = info.loggingKeyType;
            final int batchId = info.batchId;
            final String clientVersion = info.clientVersion;
            final String clientSignature = info.clientSignature;
            final int sequenceId = info.sequenceId;
            final boolean browserExperimentEnabled = info.browserExperimentEnabled;
            final ByteBufferWriter writer = loginMessage;
            writer.putShort(width);
            writer.putShort(height);
            writer.putLong(freeMemory);
            writer.putLong(tscValue);
            // Literal values like this one fill fixed slots in the layout, and they must stay in
            // place to keep later fields aligned.
            writer.putByte((byte) 0);
            writer.putByte(networkType);
            writer.putByte(compatibilityModel);
            writer.putInt(osVersion);
            writer.putShort((short) 0);
            writer.putInt(-1);
            writer.putInt(-1);
            writer.putLong(timestampMillis);
            writer.putByte(extraFlags);
            writer.putString("");
            writer.putByte(version);
            writer.putString(deviceModel);
            writer.putByte((byte) (hasPushToken ? 1 : 0));
            if (hasPushToken) {
                writer.putString(clientName == null ? "" : clientName);
                writer.putString(clientVersion);
                writer.putString(clientSignature);
            }
            short capabilitiesFlag;
            // capabilitiesFlag is a 0 or 1 presence flag, not a count. The array length follows as a
            // short only when present.
            if (capabilities == null) {
                capabilitiesFlag = 0;
            }
            else {
                capabilitiesFlag = 1;
            }
            writer.putShort(capabilitiesFlag);
            if (capabilitiesFlag > 0) {
                final int length = capabilities.length;
                writer.putShort((short) length);
                for (int k = 0; k < length; ++k) {
                    writer.putString(capabilities[k]);
                }
            }
            writer.putLong(-1L);
            writer.putLong(-1L);
            writer.putLong(flags3);
            writer.putShort(appVersionCode);
            writer.putString(carrier);
            writer.putInt(-1);
            writer.putInt(launchMillis);
            writer.putString(userAgent);
            writer.putString(buildTag);
            writer.putString(deviceBrand);
            writer.putShort(densityDpi);
            // A null font map is written as an empty one. Entries go out in ascending key order,
            // and for each only the key and the value's length are written. The value text feeds
            // only the CRC32 that follows the entries.
            Map<Byte, String> emptyMap;
            if ((emptyMap = fontMap) == null) {
                emptyMap = Collections.emptyMap();
            }
            final CRC32 crc32 = new CRC32();
            writer.putByte((byte) 0);
            writer.writeUnsignedShort(emptyMap.size());
            final Byte[] keys = emptyMap.keySet().toArray(new Byte[0]);
            Arrays.sort(keys);
            for (final Byte key : keys) {
                writer.putByte(key);
                String s4;
                if ((s4 = emptyMap.get(key)) == null) {
                    s4 = "";
                }
                writer.putShort((short) s4.length());
                crc32.update(key.byteValue());
                final char[] charArray = s4.toCharArray();
                // Characters are sorted before hashing, so values that are permutations of each
                // other give the same CRC. Example: {2:"ba", 1:"x"} hashes key 1, "x", key 2, "ab"
                // in that order.
                Arrays.sort(charArray);
                crc32.update(new String(charArray).getBytes());
            }
            writer.putInt((int) crc32.getValue());
            // The same checksum just written, kept for the cache-sync check below.
            final int fontCrc = (int) crc32.getValue();
            writer.putInt(requestId);
            writer.putInt(deviceRank);
            // Counts are written as single bytes. Every outer and inner key must be a decimal
            // integer string, or Integer.parseInt throws and the build fails. Values are tagged 1
            // for Boolean, 2 for Integer and 3 for String. Unlike the font map, entries follow
            // HashMap iteration order.
            writer.putByte((byte) gatingMap.size());
            final Set<Map.Entry<String, HashMap<String, Object>>> entrySet = gatingMap.entrySet();
            for (final Map.Entry<String, HashMap<String, Object>> entry : entrySet) {
                writer.putInt(Integer.parseInt(entry.getKey()));
                writer.putByte((byte) entry.getValue().size());
                for (final Map.Entry<String, Object> entry2 : entry.getValue().entrySet()) {
                    writer.putInt(Integer.parseInt(entry2.getKey()));
                    if (entry2.getValue() instanceof Boolean) {
                        writer.putByte((byte) 1);
                        writer.putByte(((Boolean) entry2.getValue()) ? (byte) 1 : (byte) 0);
                    }
                    else if (entry2.getValue() instanceof Integer) {
                        writer.putByte((byte) 2);
                        writer.putInt((Integer) entry2.getValue());
                    }
                    else if (entry2.getValue() instanceof String) {
                        writer.putByte((byte) 3);
                        writer.putString((String) entry2.getValue());
                    }
                }
            }
            // With flag 1143 on, the new font CRC and the stored one (-1 when none is stored) are
            // logged on the IO executor. The stored CRC is replaced only when bit 0x1 of the
            // network config value is set.
            if (FeatureFlags.getInt(1143) != 0) {
                final int cachedCrc = Preferences.getInt("pref_key_font_cache_crc", -1);
                IoExecutor.INSTANCE.submit(new CacheSyncLogTask(fontCrc, cachedCrc));
                if ((NetworkConfigHolder.configValue.value & 0x1) != 0x0) {
                    Preferences.putInt("pref_key_font_cache_crc", fontCrc);
                }
            }
            writer.putByte(flags4);
            writer.putString(buildId);
            writer.putShort(fontScale);
            writer.putByte((byte) 0);
            writer.putString(ipAddress);
            // A presence byte comes first, then the token and secret only when present, then the
            // low four bits of source, or 0 when there is no token.
            int accessTokenFlag = 0;
            if (accessToken != null) {
                accessTokenFlag = 1;
            }
            writer.putByte((byte) accessTokenFlag);
            if (accessTokenFlag != 0) {
                writer.putString(accessToken.token);
                writer.putString(accessToken.secret);
            }
            writer.putByte(accessTokenFlag != 0 ? (byte) (accessToken.source & 0xF) : (byte) 0);
            writer.putString(appName);
            writer.putString(buildTagSuffix);
            writer.putByte((byte) 1);
            writer.putString(connectionType);
            writer.putString(osName);
            writer.putShort(widthDp);
            writer.putShort(heightDp);
            writer.putInt(deviceClass);
            writer.putByte((byte) 0);
            // Battery level goes out as the raw IEEE 754 bits of the float.
            writer.putInt(Float.floatToIntBits(batteryLevel));
            writer.putByte((byte) (charging ? 1 : 0));
            writer.putByte(ConnectionQuality.UNKNOWN_QUALITY.code);
            writer.putInt(0);
            writer.putString(osBuild);
            writer.putInt(sessionCounter);
            // This is the experiments block built above, already prefixed with its own varint
            // count.
            writer.putBytes(experimentsBytes);
            VarInt32Codec.writeVarint32(numPendingRequests, writer);
            writer.putString(deviceName);
            // reboundBuffer holds the client secret, whose non-empty presence also set bit 0x8 of
            // extraFlags.
            FeatureCodec.BYTE_ARRAY.write(writer, reboundBuffer);
            writer.putByte(ProtocolCodes.toByte(loggingKeyType));
            VarInt32Codec.writeVarint32(batchId, writer);
            writer.putInt(sequenceId);
            writer.putString(null);
            writer.putByte((byte) (browserExperimentEnabled ? 1 : 0));
            // After this, the object that received the live values is no longer reachable from the
            // collector.
            synchronized (deviceInfo.lock) {
                deviceInfo.info = null;
            }
            loginState.connectionToken = null;
        } catch (Throwable t) {
            try {
                traceScope.close();
            } catch (Throwable ignored) {
                // the original failure is the one rethrown
            }
            throw t;
        }
        traceScope.close();
        this.sessionLogger.record(TraceEvent.LOGIN_MESSAGE_BUILD_END);
        return loginMessage;
    }

    /**
     * ClassMarkerInitializer instances with flag 0x400 get their own single-thread dispatcher. All
     * others share ExecutorHolder.singleExecutor.
     */
    public void initDispatcher() {
        // Runs from the constructor, so it finishes before any subclass constructor body.
        if (!(this instanceof ClassMarkerInitializer)) {
            this.dispatcher = new TimerScheduler(ExecutorHolder.singleExecutor);
            return;
        }
        ((ClassMarkerInitializer) this).dispatcher = new TimerScheduler((BuildFlags.config.flags & 0x400) != 0
                ? new SingleThreadExecutor("GCM-DISPATCHER", -3) : ExecutorHolder.singleExecutor);
    }

    public void onInit() {
    }

    /**
     * Registers only for ClassMarkerInitializer instances with build flag 0x800. The listener goes
     * into ConnectivityReceiver's static list and is not removed anywhere here.
     */
    public void registerConnectivityListener() {
        if (this instanceof ClassMarkerInitializer) {
            final ClassMarkerInitializer initializer = (ClassMarkerInitializer) this;
            if ((BuildFlags.config.flags & 0x800) != 0) {
                final ConnectivityListener connectivityListener = new ConnectivityListener(initializer);
                ConnectivityReceiver.listeners.add(connectivityListener);
            }
        }
    }

    /**
     * Replaces both the gateway's listener and its incoming queue's listener with NoOpListener
     * first, and only then moves the gateway to state 3.
     */
    public final void setConnectedState() {
        if (this.connection != null) {
            final AbstractTcpGateway gateway = this.connection;
            final NoOpListener noOpListener = NoOpListener.INSTANCE;
            gateway.listener = noOpListener;
            gateway.incomingQueue.listener.listener = noOpListener;
            gateway.changeConnectionStateTo(3);
        }
    }

    /**
     * Empties the current gateway's send queue: it resets the active flag, deadline and key sets,
     * and cancels each callback held in requestsA and requestsB. It then sets nextId to 0 and runs
     * the gateway's timeout runnable. All of this runs while sendQueue.lock is held, and the inner
     * synchronized on the same lock re-enters without blocking.
     */
    public final void clearPendingRequests() {
        if (this.connection != null) {
            final AbstractTcpGateway connection = this.connection;
            final ConnectorQueue sendQueue = connection.sendQueue;
            final Runnable timeoutRunnable = connection.timeoutRunnable;

            synchronized (sendQueue.lock) {
                sendQueue.active = false;
                sendQueue.deadline = 0L;
                sendQueue.keysA.clear();
                sendQueue.keysB.clear();

                final List<Callback> callbackList = new ArrayList<Callback>();

                // -----------------------------------------------------------------
                // Collect all outstanding callbacks in a single, synchronized block
                // -----------------------------------------------------------------
                synchronized (sendQueue.lock) {
                    // Process requestsA
                    int index = 0;
                    while (index < sendQueue.requestsA.size()) {
                        callbackList.add(sendQueue.requestsA.valueAt(index));
                        index++;
                    }
                    sendQueue.requestsA.clear();

                    // Process requestsB
                    index = 0;
                    while (index < sendQueue.requestsB.size()) {
                        callbackList.add(sendQueue.requestsB.valueAt(index));
                        index++;
                    }
                    sendQueue.requestsB.clear();
                }

                // -----------------------------------------------------------------
                // Invoke cancel() on every collected callback
                // -----------------------------------------------------------------
                for (final Callback callback : callbackList) {
                    // cancel runs after both maps are cleared, so a callback that looks at the
                    // queue on this thread finds it empty.
                    callback.cancel();
                }

                // IDs start again from 0 once both maps are empty.
                sendQueue.nextId = 0;
                timeoutRunnable.run();
            }
        }
    }

    /**
     * Works with onStart through stateLock. If onStart ran first, it posted InitTask, and this
     * method then sees isConnectionRequested and posts ConnectionRunnable. If this method runs
     * first, onStart sees the listener and posts StartTask instead. An existing connection then
     * delivers incoming data to the new listener's callbacks.
     */
    public final void setConnectionListener(final ActiveSession listener) {
        final boolean isConnectionRequested;
        synchronized (this.stateLock) {
            this.listener = listener;
            isConnectionRequested = this.isConnectionRequested;
        }
        if (isConnectionRequested) {
            this.listener.callbacks.postRunnable(new ConnectionRunnable(this, listener));
        }
        if (this.connection != null) {
            this.connection.setIncomingListener(listener.callbacks);
        }
    }

    /**
     * Needs a non-null connection. It gives loginState a fresh RequestQueue with the default
     * config and drops the connection's current task. When n != LogEventType.DEFAULT_TYPE, the
     * sticky attempted flag is cleared, so the next login's IP_POOL_TYPE value carries only the
     * tier code.
     */
    public final void resetSessionState(final Integer n) {
        this.loginState.requestQueueHolder.queue = new RequestQueue(ConnectionConfig.defaultConfig);
        this.connection.currentTask = null;
        final ZeroBalanceManager zeroBalance = this.loginState.zeroBalance;
        if (n != LogEventType.DEFAULT_TYPE) {
            zeroBalance.zeroBalanceState.stickyState.attempted = false;
        }
    }

    public final boolean isConnected() {
        return this.connection != null && this.connection.getConnectionState() == 2;
    }

    /**
     * State 2 alone counts for isConnected; this method also accepts state 1.
     */
    public final boolean isActive() {
        return this.connection != null && (this.connection.getConnectionState() == 2 || this.connection.getConnectionState() == 1);
    }

    @Override
    public final void onPause() {
        // Marks the request and logs the attempt; the session work itself runs later, in an
        // AsyncSessionTask with true on the dispatcher.
        this.asyncSessionRequested = true;
        PerfTracker.getInstance().logNamedEvent("gcm_attempt_async_session_establish", this.sessionLogger);
        this.dispatcher.post(new AsyncSessionTask(this, true));
    }

    @Override
    public final void onResume() {
        PerfTracker.getInstance().logNamedEvent("connecting", this.sessionLogger);
        // With no listener yet, this only logs the event.
        if (this.listener != null) {
            this.listener.callbacks.postRunnable(new ConnectingTask(this.listener, false));
        }
    }

    @Override
    public final void onStart() {
        boolean noListener;
        // The flag is set and the listener is read in one locked step, to match
        // setConnectionListener.
        synchronized (this.stateLock) {
            noListener = (this.listener == null);
            this.isConnectionRequested = true;
        }
        if (noListener) {
            // Without a listener, the logger is flushed and InitTask goes to the dispatcher
            // instead.
            this.sessionLogger.flush();
            this.dispatcher.post(new InitTask(this));
        } else {
            this.listener.callbacks.postRunnable(new StartTask(this));
        }
    }

    @Override
    public final void onFlags(final boolean b0, final boolean b1, final byte b2) {
        // Only b2 reaches FlagsTask; b0 and b1 are not used.
        this.dispatcher.post(new FlagsTask(this, b2));
    }

    @Override
    public final void onStop() {
        // The session logger is finished before the listener, if any, is asked to stop its
        // session.
        this.sessionLogger.finish();
        if (this.listener != null) {
            this.listener.stopSession();
        }
    }

    @Override
    public final void onEvent(final Event2 series) {
        // Events sent while there is no connection are dropped without an error.
        if (this.connection != null) {
            this.connection.onEvent(series);
        }
    }

    @Override
    public final void onEventWithCallback(final Event2 series, final Callback callback) {
        // With no connection, the callback is never handed on, so it is neither completed nor
        // cancelled here.
        if (this.connection != null) {
            this.connection.onEventWithCallback(series, callback);
        }
    }

    @Override
    public final void onEvents(final List<Event2> list, final Callback callback) {
        if (this.connection != null) {
            this.connection.onEvents(list, callback);
        }
    }

    @Override
    public final void onVisibility(final boolean b) {
        this.sessionLogger.setVisibility(b);
    }

    @Override
    public final void onLevel(final int n) {
        // One-shot match: with connectionState 5, onLevel(5) posts an AsyncSessionTask with false
        // and resets the field to -1, so a second onLevel(5) does nothing. While the field is -1,
        // onLevel(-1) matches and posts each time.
        if (this.connectionState == n) {
            this.connectionState = -1;
            this.dispatcher.post(new AsyncSessionTask(this, false));
        }
    }
}
