/*
 * Builds connected sockets for a resolved address. It chooses between a connector class loaded by
 * name (when shouldUseFizz holds), an Android SSL socket and a plain TCP socket, and it can also
 * adopt an early socket delivered through a FutureTask. createSocket tries buildFizzSocket first
 * and falls back to buildSslSocket. createSocketFromEarly first validates the early socket, then
 * tries the same chain on top of it, and closes and releases the socket when no path takes it.
 * Each stage is wrapped in scoped timers, metric markers and trace scopes, and the static helpers
 * turn early-socket state into field maps sent as perf events and queued analytics events.
 */
package app.core;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

import ultra.lite.mod.testing.TestRun;

public final class LiteSocketFactoryImpl implements LiteSocketFactory {
    /**
     * Captured once when the factory is constructed; used for the SSLSessionCache and passed as
     * the first argument to the connector constructor.
     */
    public final Context context = AppContextHolder.getContext();

    /**
     * Reports an early socket that could not be used. With a socket, its status fields are added
     * and retrieval_status is success; with null, only failure is recorded. earlySocketValidity
     * must be non-null because it is unboxed in the switch. The same field map goes out twice: as
     * an EARLY_SOCKET_USAGE_FAILURE perf event, and as an analytics event when flag bit 2 is set.
     */
    public static void reportBadEarlySocket(EarlySocket earlySocket, long elapsedRetrievalTime, Integer earlySocketValidity, AnalyticsLogger marauder) {
        Map<String, Object> fieldMap = new HashMap<>();
        if (earlySocket != null) {
            addEarlySocketFields(fieldMap, earlySocket);
            fieldMap.put("retrieval_status", "success");
        } else {
            fieldMap.put("retrieval_status", "failure");
        }
        fieldMap.put("time_to_retrieve_early_socket_future", Long.valueOf(elapsedRetrievalTime));
        // May be -1, which createSocketFromEarly treats as waiting for the future without a
        // timeout.
        fieldMap.put("retrieval_timeout", EarlySocketConfig.retrievalTimeoutMillis);
        String earlySocketValidityResult;
        // Codes 1 to 9 map to fixed labels. Any other value, including 0 or a negative code, is
        // labelled BAD_EARLY_STATE.
        switch (earlySocketValidity.intValue()) {
            case 1:
                earlySocketValidityResult = "NULL_EARLY_SOCKET";
                break;
            case 2:
                earlySocketValidityResult = "READ_CHECK_FAILURE";
                break;
            case 3:
                earlySocketValidityResult = "READ_CHECK_RESET_FAIL";
                break;
            case 4:
                earlySocketValidityResult = "NULL_TCP_SOCKET";
                break;
            case 5:
                earlySocketValidityResult = "INVALID_SOCKET";
                break;
            case 6:
                earlySocketValidityResult = "TIMEOUT";
                break;
            case 7:
                earlySocketValidityResult = "DIFFERENT_MAGIC_VALUE";
                break;
            case 8:
                earlySocketValidityResult = "MAGIC_VALUE_RESET_FAIL";
                break;
            case 9:
                earlySocketValidityResult = "VALID";
                break;
            default:
                earlySocketValidityResult = "BAD_EARLY_STATE";
                break;
        }
        fieldMap.put("validity_check_result", earlySocketValidityResult);
        PerfTracker.getInstance().addEvent(TraceEvent.EARLY_SOCKET_USAGE_FAILURE, PerfLogger.elapsedMillis(), fieldMap, marauder);
        logEarlySocketEvent("bad_early_socket", fieldMap);
    }

    /**
     * Logs how an early socket was used, and does nothing unless the EARLY_SOCKET_CREATION_START
     * modularity flag or EarlySocketConfig flag bit 2 is set. earlySocket must be non-null because
     * its timings are read. The timeline events need the modularity flag, while
     * logEarlySocketEvent drops its event unless bit 2 is set. Either switch alone therefore
     * produces only part of the output.
     */
    public static void logEarlySocketUsage(EarlySocket earlySocket, EarlySocketMode socketMode, long startUseTimeMillis, long earlySocketRetrievalEndTime, boolean mShouldUseFizz, boolean isConvertedSocketValid, boolean mShouldBuildSSL, AnalyticsLogger marauder) {
        boolean shouldLogGenericEarlySocketInfo = ModularityConfig.getInstance().hasFlag(TraceEvent.EARLY_SOCKET_CREATION_START) || (EarlySocketConfig.flags & 2) != 0;
        if (shouldLogGenericEarlySocketInfo) {
            long earlySocketParamsReceivedTime = TimeUnit.NANOSECONDS.toMillis(earlySocket.getTiming(TimingKey.TIME_TO_PARAMS));
            long usedEarlySocketConnectedTime = TimeUnit.NANOSECONDS.toMillis(earlySocket.getTiming(TimingKey.TIME_TO_SOCKET_CONNECTED));
            long referenceTime = TimeUnit.NANOSECONDS.toMillis(earlySocket.getTiming(TimingKey.REFERENCE_TIME));
            // Measured from the start of retrieval, not from retrieval end; e.g. start at 1000 ms
            // and now at 1250 ms gives 250.
            long timeToUse = PerfLogger.elapsedMillis() - startUseTimeMillis;
            Map<String, Object> fieldMap = new HashMap<>();
            addEarlySocketFields(fieldMap, earlySocket);
            // Pure retrieval wait; e.g. start 1000 and end 1040 gives 40 ms.
            fieldMap.put("time_to_retrieve_early_socket_future", Long.valueOf(earlySocketRetrievalEndTime - startUseTimeMillis));
            fieldMap.put("time_to_use_early_socket", Long.valueOf(timeToUse));
            fieldMap.put("converted_socket_type", socketMode.name());
            fieldMap.put("should_use_fizz", Boolean.valueOf(mShouldUseFizz));
            fieldMap.put("is_converted_socket_valid", Boolean.valueOf(isConvertedSocketValid));
            fieldMap.put("should_use_ssl", Boolean.valueOf(mShouldBuildSSL));
            fieldMap.put("retrieval_timeout", EarlySocketConfig.retrievalTimeoutMillis);
            if (ModularityConfig.getInstance().hasFlag(TraceEvent.EARLY_SOCKET_CREATION_START)) {
                // The early socket's nanosecond timings are converted onto the elapsed-millis
                // clock, so they sit on the same timeline as startUseTimeMillis and
                // earlySocketRetrievalEndTime.
                PerfTracker.getInstance().logEventAt(TraceEvent.EARLY_SOCKET_CREATION_START, PerfLogger.toElapsedMillis(earlySocket.getTiming(TimingKey.REFERENCE_TIME)), marauder);
                PerfTracker.getInstance().logEventAt(TraceEvent.EARLY_SOCKET_CREATION_END, PerfLogger.toElapsedMillis(earlySocket.getTiming(TimingKey.TIME_TO_SOCKET_CONNECTED)), marauder);
                PerfTracker.getInstance().logEventAt(TraceEvent.EARLY_SOCKET_USAGE_START, startUseTimeMillis, marauder);
                PerfTracker.getInstance().logEventAt(TraceEvent.EARLY_SOCKET_RETRIEVAL_END, earlySocketRetrievalEndTime, marauder);
                PerfTracker.getInstance().addEvent(TraceEvent.EARLY_SOCKET_USAGE_END, PerfLogger.elapsedMillis(), fieldMap, marauder);
            }
            logEarlySocketEvent("good_early_socket", fieldMap);
        }
    }

    /**
     * Builds an early_socket_event carrying a phase label plus every given field, then hands it to
     * IoExecutor for execution. It runs only when EarlySocketConfig flag bit 2 is set,
     * independently of any modularity flag.
     */
    public static void logEarlySocketEvent(String eventType, Map<String, Object> eventData) {
        boolean logGenericEarlySocketInfo = (EarlySocketConfig.flags & 2) != 0;
        if (logGenericEarlySocketInfo) {
            AnalyticsEventBuilder aeb = new AnalyticsEventBuilder("early_socket_event");
            aeb.putString("phase", eventType);
            // Added after phase, so a phase key inside eventData would replace the eventType
            // label.
            aeb.values.putAll(eventData);
            IoExecutor.INSTANCE.execute(new EarlySocketUsageTask(aeb));
        }
    }

    /**
     * Adds an early socket's status, error, durations, creation mode and SSL flag to fields,
     * overwriting keys already present. earlySocket must be non-null.
     */
    public static void addEarlySocketFields(Map<String, Object> fields, EarlySocket earlySocket) {
        String statusString;
        // Timings are converted to whole milliseconds before they are subtracted. For example,
        // params at 5,400,000 ns and reference at 2,100,000 ns become 5 and 2 ms, so the reported
        // duration is 3 rather than 3.3.
        long earlySocketParamsReceivedTime = TimeUnit.NANOSECONDS.toMillis(earlySocket.getTiming(TimingKey.TIME_TO_PARAMS));
        long usedEarlySocketConnectedTime = TimeUnit.NANOSECONDS.toMillis(earlySocket.getTiming(TimingKey.TIME_TO_SOCKET_CONNECTED));
        long referenceTime = TimeUnit.NANOSECONDS.toMillis(earlySocket.getTiming(TimingKey.REFERENCE_TIME));
        long timeToGetSocketCount = TimeUnit.NANOSECONDS.toMillis(earlySocket.getTiming(TimingKey.TIME_TO_GET_SOCKET_COUNT));
        long timeToGetMagicEnabled = TimeUnit.NANOSECONDS.toMillis(earlySocket.getTiming(TimingKey.TIME_TO_MAGIC_ENABLED));
        // Only statuses 1 and 2 get their own labels; every other value is reported as
        // NOT_ENABLED.
        switch (earlySocket.status) {
            case 1:
                statusString = "ERROR";
                break;
            case 2:
                statusString = "SOCKET_CONNECTED";
                break;
            default:
                statusString = "NOT_ENABLED";
                break;
        }
        fields.put("early_socket_status", statusString);
        // Error codes outside 1 to 8, including 0, keep this NONE default.
        String errorString = "NONE";
        switch (earlySocket.error) {
            case 1:
                errorString = "NO_CACHED_DNS_RESULT";
                break;
            case 2:
                errorString = "EARLY_PARAMS_NOT_AVAILABLE";
                break;
            case 3:
                errorString = "EXCEPTION_RESOLVING_DNS_HOST";
                break;
            case 4:
                errorString = "EXCEPTION_CONNECTING_SOCKET";
                break;
            case 5:
                errorString = "FAILED_TO_DUP_FD";
                break;
            case 6:
                errorString = "FAILED_TO_GET_FD";
                break;
            case 7:
                errorString = "FAILED_TO_SET_MAGIC_VALUE";
                break;
            case 8:
                errorString = "EXCEPTION_CREATING_EARLY_SOCKET_CONCURRENTLY";
                break;
        }
        fields.put("early_socket_error", errorString);
        fields.put("time_to_get_early_socket_params", Long.valueOf(earlySocketParamsReceivedTime - referenceTime));
        fields.put("time_to_early_socket_connected", Long.valueOf(usedEarlySocketConnectedTime - referenceTime));
        String mConnectionErrorMessage = earlySocket.errorMessage;
        // Added only when the message is non-empty, so the key is absent rather than blank.
        if (!StringUtils.isNullOrEmpty(mConnectionErrorMessage)) {
            fields.put("connection_error_message", mConnectionErrorMessage);
        }
        fields.put("socket_creation_mode", earlySocket.creationMode);
        fields.put("time_to_get_socket_count", Long.valueOf(timeToGetSocketCount));
        fields.put("time_to_get_magic_enabled", Long.valueOf(timeToGetMagicEnabled));
        fields.put("is_early_ssl_socket", Boolean.valueOf(earlySocket.isEarlySsl));
    }

    /**
     * True only when SSL applies to the address, the FIZZ experiment is on and bit 4 of
     * DefaultProvider.sCurrent.value is set. Because && short-circuits, local-server hosts never
     * reach the experiment check.
     */
    public static boolean shouldUseFizz(ResolvedAddress resolvedAddress) {
        return shouldUseSsl(resolvedAddress) && ExperimentGate.isEnabled(Experiment.FIZZ) && (DefaultProvider.sCurrent.value & 4) != 0;
    }

    /**
     * Decides from the host name alone. It returns false in end-to-end or perf test runs that set
     * the server host property, false when the normalized host equals the stored local_server_ip
     * or any entry of LocalServerResolver.localServerAddresses, and true otherwise.
     */
    public static boolean shouldUseSsl(ResolvedAddress resolvedAddress) {
        String hostName = resolvedAddress.connectionTarget.host.host;
        boolean mDoNotUseSSL = TestRun.isEndToEndOrPerfTest() && TestRun.getProperty("facebook.lite.ServerHost") != null;
        if (mDoNotUseSSL) {
            return false;
        }
        // Both comparisons below use this normalized form, not the raw host name.
        String normalizedDomain = DnsDefaults.normalize(hostName);
        String localServerIp = Preferences.getString("local_server_ip", null);
        // Local server addresses are reached without SSL.
        if (localServerIp == null || !localServerIp.equals(normalizedDomain)) {
            // Reached only when local_server_ip is unset or differs; a match in this list also
            // turns SSL off.
            for (String localServerAddress : LocalServerResolver.localServerAddresses) {
                if (localServerAddress.equals(normalizedDomain)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Loads the connector class by name, builds it from the address, an SSL identity, two option
     * flags and fd, and calls it to get a connection. It returns null when the gates are off,
     * loading or construction fails, or the call fails with a non-connect error. A
     * ConnectException is rethrown unchecked instead. An fd of -1 means no early descriptor is
     * handed over.
     */
    public final ComputedResult buildFizzSocket(ResolvedAddress resolvedAddress, int fd) {
        ScopedTimer build = ModuleTracker.create("build_fizz_socket");
        Analytics.getMetrics().markerStartWithInstance(38076418, Thread.currentThread().hashCode());
        Analytics.getMetrics().addMarkerBooleanAnnotationWithTid(38076418, Thread.currentThread().hashCode(), "is_bg_startup", BackgroundState.isInBackground());
        boolean earlySocketUsed = true;
        // Only -1 counts as no early socket; any other value, including 0, is annotated as an
        // early socket in use.
        if (fd == -1) {
            earlySocketUsed = false;
        }
        Analytics.getMetrics().addMarkerBooleanAnnotationWithTid(38076418, Thread.currentThread().hashCode(), "is_early_socket_used", earlySocketUsed);
        Analytics.getMetrics().addMarkerBooleanAnnotationWithTid(38076418, Thread.currentThread().hashCode(), "is_during_startup", FeatureFlags3.isDuringStartup());
        // Marker end status: stays 2 on success and becomes 3 after an exception. A connector that
        // was never built ends the marker with 3 through the finally, whatever this holds.
        short endStatus = 2;
        ResultCallable connectorCallback = null;
        try {
            ResultCallable mCallable = null;
            ScopedTimer initConnector = ModuleTracker.create("init_fizz_socket_connector");
            Analytics.getMetrics().markerPointDefault(38076418, Thread.currentThread().hashCode(), "fizz_socket_connector_start", null);
            try {
                Context mContext = this.context;
                // Both the experiment and bit 4 must hold. Otherwise mCallable stays null and the
                // method returns null after closing its timers and markers.
                if (ExperimentGate.isEnabled(DefaultProvider.sDefaultType) && (DefaultProvider.sCurrent.value & 4) != 0) {
                    String sslHost = resolvedAddress.connectionTarget.host.host;
                    Preconditions2.checkNotNull(sslHost);
                    // Bit 8 of the provider value becomes the first boolean constructor argument
                    // and bit 64 the second.
                    boolean shouldUseSNI = (DefaultProvider.sCurrent.value & 8) != 0;
                    ScopedTimer findConnectorClass = ModuleTracker.create("find_class_fizz_connector");
                    Analytics.getMetrics().markerPointDefault(38076418, Thread.currentThread().hashCode(), "find_class_fizz_connector_start", null);
                    Class<?> mCreator;
                    try {
                        mCreator = Class.forName("ultra.lite.mod.fizz.wrapper.FizzSocketConnector");
                    } finally {
                        findConnectorClass.close();
                        Analytics.getMetrics().markerPointDefault(38076418, Thread.currentThread().hashCode(), "find_class_fizz_connector_end", null);
                    }
                    // The class must expose a public constructor taking exactly (Context,
                    // ResolvedAddress, String, boolean, boolean, int). Any other signature throws
                    // NoSuchMethodException, which is caught below.
                    Constructor mCallableConstructor = mCreator.getConstructor(Context.class, ResolvedAddress.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE);
                    ScopedTimer constructCallable = ModuleTracker.create("construct_fizz_connector");
                    // With bit 32 set and a host ending in the checked domain suffix, a fixed
                    // identity string replaces the host name as the String constructor argument.
                    boolean isSnaptu = (DefaultProvider.sCurrent.value & 32) != 0 && sslHost.endsWith(".facebook.com");
                    try {
                        mCallable = (ResultCallable) mCallableConstructor.newInstance(mContext, resolvedAddress, isSnaptu ? "snaptu-psk-identity" : sslHost, Boolean.valueOf(shouldUseSNI), Boolean.valueOf((DefaultProvider.sCurrent.value & 64) != 0), Integer.valueOf(fd));
                    } finally {
                        constructCallable.close();
                    }
                }
            } catch (Exception e) {
                // Any failure in loading, lookup or construction ends here. It is reported with
                // code 449 and leaves the connector null, which the next step turns into a null
                // return.
                Log.e("FizzProvider", "Failed to instantiate provider", e);
                ErrorReporter3.reporter.report((short) 449, "load_class", e);
                mCallable = null;
            } finally {
                initConnector.close();
                Analytics.getMetrics().markerPointDefault(38076418, Thread.currentThread().hashCode(), "fizz_socket_connector_end", null);
            }
            connectorCallback = mCallable;
            // Returning here still runs the outer finally, which ends the marker with 3 because
            // connectorCallback is null.
            if (connectorCallback == null) {
                return null;
            }
            ScopedTimer connectSocket = ModuleTracker.create("connect_fizz_socket");
            Analytics.getMetrics().markerPointDefault(38076418, Thread.currentThread().hashCode(), "connect_fizz_socket_start", null);
            try {
                // The connection happens inside call(); its exceptions go to the outer catch.
                return connectorCallback.call();
            } finally {
                connectSocket.close();
                Analytics.getMetrics().markerPointDefault(38076418, Thread.currentThread().hashCode(), "connect_fizz_socket_end", null);
            }
        } catch (Exception e) {
            // A ConnectException propagates instead of becoming null, so createSocket does not
            // fall back to buildSslSocket for a failed connect.
            if (e instanceof ConnectException) {
            endStatus = 3;
            throw LiteSocketFactoryImpl.<RuntimeException>sneakyThrow(e);
            }
            Logger2.logError("LiteSocketFactoryImpl", e, "Failed building a fizz-based socket connector: ");
            endStatus = 3;
            // Non-IO failures are also reported with code 536; IO failures are only logged before
            // null is returned.
            if (!(e instanceof IOException)) {
                ErrorReporter3.reporter.report((short) 536, null, e);
            }
            return null;
        } finally {
            build.close();
            // A connector that was never built always ends the marker with 3, regardless of
            // endStatus.
            Analytics.getMetrics().markerEndDefault(38076418, Thread.currentThread().hashCode(), connectorCallback == null ? (short) 3 : endStatus);
        }
    }

    /**
     * Connects to the resolved address, layering over socket when one is given and creating a
     * socket otherwise, and returns a SocketConnection. The SSL path configures the platform
     * factory, tags the socket, records the host, connects when needed and verifies the host name.
     * The plain path only connects. IOExceptions escape unchecked through sneakyThrow.
     */
    public final ComputedResult buildSslSocket(ResolvedAddress resolvedAddress, Socket socket) {
        try {
            ComputedResult connection;
            if (shouldUseSsl(resolvedAddress)) {
                ConnectionKey key = resolvedAddress.connectionTarget.host;
                int timeoutMillis = resolvedAddress.connectionTarget.timeoutMillis;
                ScopedTimer build = ModuleTracker.create("simple_ssl_socket_create");
                Analytics.getMetrics().markerPointDefault(38076417, Thread.currentThread().hashCode(), "socket_creation_start", null);
                Socket untaggedSocket;
                try {
                    Analytics.getMetrics();
                    try (TraceScope initSocket = new TraceScope(19922953)) {
                        SSLSessionCache sessionCache = null;
                        try {
                            sessionCache = new SSLSessionCache(this.context);
                        } catch (Exception e) {
                            // the session cache is optional
                        }
                        // Without a cache the default factory is used; with one, the factory gets
                        // a handshake timeout argument of 0 and the cache.
                        SSLCertificateSocketFactory corSSLCertificateSocketFactory = (SSLCertificateSocketFactory) (sessionCache == null ? SSLCertificateSocketFactory.getDefault() : SSLCertificateSocketFactory.getDefault(0, sessionCache));
                        // Pinning trust managers replace the factory's trust managers only when
                        // configured; null leaves the factory unchanged.
                        TrustManager[] corCustomTrustManagers = CertPinningConfig.INSTANCE.pinningTrustManagers;
                        if (corCustomTrustManagers != null) {
                            corSSLCertificateSocketFactory.setTrustManagers(corCustomTrustManagers);
                        }
                        // An existing socket is layered with autoClose true, so closing the SSL
                        // socket also closes the underlying one. Without one, an unconnected SSL
                        // socket is created and connected further down.
                        if (socket != null) {
                            untaggedSocket = corSSLCertificateSocketFactory.createSocket(socket, key.host, key.port, true);
                        } else {
                            untaggedSocket = corSSLCertificateSocketFactory.createSocket();
                        }
                    }
                } finally {
                    build.close();
                    Analytics.getMetrics().markerPointDefault(38076417, Thread.currentThread().hashCode(), "socket_creation_end", null);
                }
                Analytics.getMetrics();
                try (TraceScope afterInitSocket = new TraceScope(19922954)) {
                    SocketTagger.getInstance().tag(untaggedSocket, key.host);
                }
                // Written before the connect attempt, so these values are stored even when the
                // connection later fails.
                Preferences.putString("last_hostname", key.host);
                Preferences.putString("last_hostname_ip", resolvedAddress.address.toString());
                // The SSL path always uses port 443 unless the test run targets localhost, where
                // key.port is kept. The plain path below always uses key.port.
                int port = TestRun.isLocalhost() ? key.port : 443;
                try {
                    Analytics.getMetrics();
                    try (TraceScope connecting = new TraceScope(19922956)) {
                        ScopedTimer trackConnect = ModuleTracker.create("simple_ssl_socket_connect");
                        Analytics.getMetrics().markerPointDefault(38076417, Thread.currentThread().hashCode(), "ssl_socket_connect_start", null);
                        try {
                            InetSocketAddress socketAddress = new InetSocketAddress(resolvedAddress.address, port);
                            // Skipped when the socket already reports itself connected, so a
                            // socket that is already connected is not connected twice.
                            if (!untaggedSocket.isConnected()) {
                                untaggedSocket.connect(socketAddress, timeoutMillis);
                            }
                            connection = new SocketConnection(resolvedAddress.connectionTarget.host, untaggedSocket);
                        } finally {
                            trackConnect.close();
                            Analytics.getMetrics().markerPointDefault(38076417, Thread.currentThread().hashCode(), "ssl_socket_connect_end", null);
                        }
                    }
                    Analytics.getMetrics();
                    try (TraceScope prepareIo = new TraceScope(19922957)) {
                        untaggedSocket.getInputStream();
                    }
                    Analytics.getMetrics();
                    try (TraceScope verifyHost = new TraceScope(19922958)) {
                        SSLSocket corSsl = (SSLSocket) untaggedSocket;
                        // Throws SSLException, an IOException, when the peer certificate does not
                        // match key.host, so a mismatch goes through the close-and-rethrow below.
                        new BrowserCompatHostnameVerifier().verify(key.host, corSsl);
                    }
                } catch (IOException e) {
                    // After creation, any IO failure closes the socket before rethrowing. A close
                    // error is swallowed so the original exception is the one that propagates.
                    try {
                        untaggedSocket.close();
                    } catch (IOException closeError) {
                        closeError.getMessage();
                    }
                    throw e;
                }
            } else {
                Analytics.getMetrics();
                try (TraceScope initSocket = new TraceScope(19922953)) {
                    // The plain path reuses the given socket or creates a new unconnected one, and
                    // connects it with the target's timeout when needed.
                    Socket plainSocket = socket != null ? socket : new Socket();
                    InetSocketAddress socketAddress = new InetSocketAddress(resolvedAddress.address, resolvedAddress.connectionTarget.host.port);
                    int timeoutMillis = resolvedAddress.connectionTarget.timeoutMillis;
                    if (!plainSocket.isConnected()) {
                        plainSocket.connect(socketAddress, timeoutMillis);
                    }
                    connection = new SocketConnection(resolvedAddress.connectionTarget.host, plainSocket);
                }
            }
            // Drop the connection if the thread was interrupted meanwhile.
            if (Thread.currentThread().isInterrupted()) {
                try {
                    // Closed and replaced with null, so an interrupted caller gets null instead of
                    // an open connection. isInterrupted leaves the interrupt flag set.
                    connection.close();
                } catch (IOException e) {
                    e.getMessage();
                }
                connection = null;
            }
            return connection;
        } catch (IOException e) {
            throw LiteSocketFactoryImpl.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Tries the connector path first when shouldUseFizz holds, and falls back to buildSslSocket
     * with a fresh socket when that path returns null. The simple-path marker ends with 2 when a
     * connection is returned, and with 3 when the result is null or an exception escapes.
     */
    @Override
    public final ComputedResult createSocket(ResolvedAddress resolvedAddress) {
        Analytics.getMetrics();
        try (TraceScope provider = new TraceScope(19922952)) {
            if (shouldUseFizz(resolvedAddress)) {
                ComputedResult fizzSocketConnected = buildFizzSocket(resolvedAddress, -1);
                if (fizzSocketConnected != null) {
                    return fizzSocketConnected;
                }
                Logger2.warn("LiteSocketFactoryImpl", "Failed to build a fizz-based socket. Falling back to a regular socket.");
            }
            ScopedTimer build = ModuleTracker.create("build_simple_socket");
            Analytics.getMetrics().markerStartWithInstance(38076417, Thread.currentThread().hashCode());
            Analytics.getMetrics().addMarkerBooleanAnnotationWithTid(38076417, Thread.currentThread().hashCode(), "in_background_during_start", BackgroundState.isInBackground());
            short endStatus = 3;
            try {
                ComputedResult simpleSocket = buildSslSocket(resolvedAddress, null);
                if (simpleSocket != null) {
                    endStatus = 2;
                }
                return simpleSocket;
            } finally {
                Analytics.getMetrics().markerEndDefault(38076417, Thread.currentThread().hashCode(), endStatus);
                build.close();
            }
        }
    }

    /**
     * Waits for the early socket, validates it, and turns it into one of three connections: the
     * early SSL socket as is, a connector-built socket over its descriptor, or a buildSslSocket
     * connection over its TCP socket. It returns null when the socket fails validation or no path
     * takes it, and reports and rethrows a retrieval timeout. Once validation passes, the finally
     * logs the usage on every exit and closes and releases an unused socket.
     */
    @Override
    public final SocketHandle createSocketFromEarly(FutureTask earlySocketTask, AnalyticsLogger marauder) throws TimeoutException {
        EarlySocketMode usedSocketMode = EarlySocketMode.NOT_USED;
        long earlySocketRetrievalStartTime = PerfLogger.elapsedMillis();
        boolean mShouldUseFizz = false;
        ComputedResult socketConnected = null;
        EarlySocket earlySocket;
        try {
            if (EarlySocketConfig.retrievalTimeoutMillis != -1) {
                // Blocks for at most the configured timeout; the -1 branch below blocks until the
                // task finishes.
                earlySocket = (EarlySocket) earlySocketTask.get(EarlySocketConfig.retrievalTimeoutMillis, TimeUnit.MILLISECONDS);
            } else {
                earlySocket = (EarlySocket) earlySocketTask.get();
            }
        } catch (InterruptedException | ExecutionException e) {
            // Interruption or task failure is reported with code 579 and treated as a missing
            // socket, which then fails validation as NULL_EARLY_SOCKET.
            ErrorReporter3.reporter.report((short) 579, null, e);
            earlySocket = null;
        } catch (TimeoutException e2) {
            // A timeout is reported with no socket and the TIMEOUT code, then the TimeoutException
            // propagates to the caller.
            long elapsedRetrievalTime = PerfLogger.elapsedMillis() - earlySocketRetrievalStartTime;
            reportBadEarlySocket(null, elapsedRetrievalTime, Constants.TIMEOUT, marauder);
            throw e2;
        }
        long earlySocketRetrievalEndTime = PerfLogger.elapsedMillis();
        Integer earlySocketValidityResult;
        // Each check sets a single code, and later checks run only while the result is still
        // VALID. A connected, open socket that passes every enabled check stays VALID.
        if (earlySocket == null) {
            earlySocketValidityResult = Constants.NULL_EARLY_SOCKET;
        } else if (earlySocket.status != Constants.READ_CHECK_FAILURE) {
            earlySocketValidityResult = Constants.BAD_EARLY_STATE;
        } else {
            Socket tcpSocket = earlySocket.socket;
            if (tcpSocket == null) {
                earlySocketValidityResult = Constants.NULL_TCP_SOCKET;
            } else if (!tcpSocket.isConnected() || tcpSocket.isClosed()) {
                earlySocketValidityResult = Constants.INVALID_SOCKET;
            } else {
                earlySocketValidityResult = Constants.VALID;
                // The early socket's read timeout carries a magic value.
                if (earlySocket.isMagicEnabled) {
                    try {
                        // A read timeout other than 711 marks the socket as DIFFERENT_MAGIC_VALUE.
                        // On a match the timeout is cleared to 0, so the magic value does not act
                        // as a read timeout during later use.
                        if (tcpSocket.getSoTimeout() != 711) {
                            Logger2.warn("LiteSocketFactoryImpl", "EarlySocket magic doesn't match!");
                            earlySocketValidityResult = Constants.DIFFERENT_MAGIC_VALUE;
                        } else {
                            tcpSocket.setSoTimeout(0);
                        }
                    } catch (SocketException e) {
                        Logger2.logError("LiteSocketFactoryImpl", e, "Failed to use socket timeout!");
                        earlySocketValidityResult = Constants.MAGIC_VALUE_RESET_FAIL;
                    }
                }
                // Optional probe under flag bit 64. A 1 ms read that times out leaves the socket
                // VALID, while an IOException marks it READ_CHECK_FAILURE.
                if (earlySocketValidityResult == Constants.VALID && (EarlySocketConfig.flags & 64) != 0) {
                    try {
                        tcpSocket.setSoTimeout(1);
                        tcpSocket.getInputStream().read();
                    } catch (SocketTimeoutException e) {
                        // nothing to read within the timeout: the socket is still usable
                    } catch (IOException e) {
                        Logger2.logError("LiteSocketFactoryImpl", e, "Failed to read from socket - bad socket.");
                        earlySocketValidityResult = Constants.READ_CHECK_FAILURE;
                    } catch (Throwable e) {
                        // other failures of the read check leave the result unchanged
                    }
                    // The probe's 1 ms timeout must be cleared back to 0 before use; if that
                    // fails, the result becomes READ_CHECK_RESET_FAIL.
                    if (earlySocketValidityResult == Constants.VALID) {
                        try {
                            tcpSocket.setSoTimeout(0);
                        } catch (SocketException e) {
                            earlySocketValidityResult = Constants.READ_CHECK_RESET_FAIL;
                        }
                    }
                }
            }
        }
        if (earlySocketValidityResult != Constants.VALID) {
            // Covers only the wait for the future; e.g. start 2000 and end 2035 gives 35.
            long elapsedRetrievalTime = earlySocketRetrievalEndTime - earlySocketRetrievalStartTime;
            reportBadEarlySocket(earlySocket, elapsedRetrievalTime, earlySocketValidityResult, marauder);
            return null;
        }
        ResolvedAddress resolvedAddress = earlySocket.connectionTarget;
        try {
            // An early socket already set up as SSL is used directly when SSL applies to its
            // address. If SSL does not apply, it is refused with null and the finally closes it.
            if (earlySocket.isEarlySsl) {
                if (shouldUseSsl(resolvedAddress)) {
                    usedSocketMode = EarlySocketMode.EARLY_SSL_SOCKET;
                    Socket socket2 = earlySocket.socket;
                    SocketConnection socketConnected2 = new SocketConnection(resolvedAddress.connectionTarget.host, socket2);
                    SocketHandle earlySslHandle = new SocketHandle(socketConnected2, resolvedAddress, true);
                    socketConnected = earlySslHandle;
                    // usedSocketMode is set before returning, so the finally does not close the
                    // socket now held by the handle.
                    return earlySslHandle;
                }
                return null;
            }
            mShouldUseFizz = shouldUseFizz(resolvedAddress);
            if (mShouldUseFizz) {
                PerfTracker.getInstance().logEvent(TraceEvent.EARLY_SOCKET_CONVERT_TO_FIZZ_START, marauder);
                int fd = -1;
                // Flag bit 128 selects the duplicated descriptor instead of the original one.
                if ((EarlySocketConfig.flags & 128) != 0) {
                    ParcelFileDescriptor parcelFileDescriptor = earlySocket.dupFd;
                    if (parcelFileDescriptor != null) {
                        fd = parcelFileDescriptor.getFd();
                    }
                } else {
                    ParcelFileDescriptor parcelFileDescriptor2 = earlySocket.fd;
                    if (parcelFileDescriptor2 != null) {
                        fd = parcelFileDescriptor2.getFd();
                    }
                }
                // fd stays -1 when the chosen descriptor is absent, and buildFizzSocket records
                // that as no early socket used. A ConnectException from here escapes with the mode
                // still NOT_USED, so the finally closes the socket.
                socketConnected = buildFizzSocket(resolvedAddress, fd);
                PerfTracker.getInstance().logEvent(TraceEvent.EARLY_SOCKET_CONVERT_TO_FIZZ_END, marauder);
                if (socketConnected != null) {
                    usedSocketMode = EarlySocketMode.FIZZ_SOCKET;
                    if (socketConnected != null) {
                        SocketHandle socketHandle = new SocketHandle(socketConnected, resolvedAddress, true);
                        return socketHandle;
                    }
                    return null;
                }
                Logger2.warn("LiteSocketFactoryImpl", "Failed to build an early-socket-based fizz socket. Falling back to a regular early-socket.");
            }
            // Fallback path: builds an SSL or plain connection on top of the early TCP socket
            // itself, layering SSL over it when shouldUseSsl holds.
            socketConnected = buildSslSocket(resolvedAddress, earlySocket.socket);
            if (socketConnected != null) {
                usedSocketMode = EarlySocketMode.SIMPLE_SOCKET;
            } else {
                Logger2.warn("LiteSocketFactoryImpl", "Failed to build a socket based on the Early Socket.");
            }
        } finally {
            // Only an early socket that no path took is closed and released. Once a mode is set,
            // the returned connection holds the socket.
            if (usedSocketMode == EarlySocketMode.NOT_USED) {
                try {
                    Socket unusedSocket = earlySocket.socket;
                    if (unusedSocket != null) {
                        unusedSocket.close();
                    }
                } catch (IOException e4) {
                    e4.getMessage();
                } finally {
                    // Runs even when closing the socket throws.
                    earlySocket.release();
                }
            }
            // Runs on every exit after validation, including exceptions. shouldUseSsl is evaluated
            // again here only for the logged flag.
            logEarlySocketUsage(earlySocket, usedSocketMode, earlySocketRetrievalStartTime, earlySocketRetrievalEndTime, mShouldUseFizz, SocketValidator.isValid(socketConnected), shouldUseSsl(resolvedAddress), marauder);
        }
        // Reached after the buildSslSocket path, including the connector fallback; the result is
        // wrapped the same way as on the other paths.
        if (socketConnected != null) {
            return new SocketHandle(socketConnected, resolvedAddress, true);
        }
        return null;
    }

    /**
     * Always throws UnsupportedOperationException; this factory does not build a connection from a
     * bare descriptor through this method.
     */
    @Override
    public final ComputedResult createSocketForFd(ResolvedAddress resolvedAddress, int fd) {
        throw new UnsupportedOperationException();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked exception is thrown as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy the
        // compiler's flow analysis.
        throw (T) thrown;
    }
}
