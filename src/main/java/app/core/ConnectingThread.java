/*
 * Opens one gateway connection on its own thread and hands it to the connector, which holds all
 * state shared with other threads. run() claims the connector's single connecting slot under
 * connector.lock and arms a connect timer. It then takes a socket from one of three sources in
 * order: a pending async socket, an early connection, or a fresh DNS lookup and connect. Back
 * under the lock, it either wraps the socket's streams and starts the receiving and sending
 * threads, or reports a failure code to the listener. onLevel is the timer callback that races
 * with run(): whichever clears the slot first wins.
 */
package app.core;

import android.os.Environment;
import android.os.Process;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

import ultra.lite.mod.net.TcpGatewayConnector;
import ultra.lite.mod.testing.TestRun;

// Opens the gateway socket off the calling thread and starts the sending and receiving threads.
public final class ConnectingThread extends Thread implements LevelSink {
	/**
	 * Shared connector state; every read and write of its connectingThread slot in this class
	 * happens while holding connector.lock.
	 */
	final public TcpGatewayConnector connector;
	/**
	 * Id returned by scheduleTimer in run(); onLevel ignores timer callbacks whose id differs, and
	 * a successful connect cancels the timer by this id.
	 */
	private int attemptId;


	public ConnectingThread(TcpGatewayConnector aTcpGatewayConnector) {
		super("Fb Lite Connecting Thread");
		connector = aTcpGatewayConnector;
	}


	/**
	 * Maps the integer result codes to names; any value outside 1 to 5, including 0 or a negative,
	 * yields "CANCELED", and a null argument throws NullPointerException on unboxing. Example: 3
	 * gives "SUCCEEDED".
	 */
	public static String describeResult(Integer aInteger) {
		switch (aInteger) {
			case 1: {
				return "DID_NOT_ATTEMPT";
			}
			case 2: {
				return "FAILED";
			}
			case 3: {
				return "SUCCEEDED";
			}
			case 4: {
				return "CONNECTION_NOT_VALID";
			}
			case 5: {
				return "UNSET";
			}
			default: {
				return "CANCELED";
			}
		}
	}


	/**
	 * Each value is "version;hex..." split on ';'. Version "1" needs exactly a header hex and a
	 * signature hex, and version "2" needs only a header hex, leaving the signature null. Any
	 * other shape is logged and skipped. split drops trailing empty strings, so "1;ab;" has two
	 * parts and is rejected. Valid entries are put under their original key, so a later call with
	 * the same key replaces the earlier record. Example: "2;0a1b" becomes header {0x0a, 0x1b} with
	 * no signature.
	 */
	public static void parseClientRecords(Map aClientRecords, Map aHeaderOverrides) {
		for (Map.Entry entry : (Set<Map.Entry>) aClientRecords.entrySet()) {
			byte[] signature = null;
			String[] parts = ((String) entry.getValue()).split(";");
			try {
				String version = parts[0];
				byte[] headerBytes;
				if ("1".equals(version)) {
					if (parts.length != 3) {
						ProxygenLogger.w("ProxygenHeaderUtils", "Bad client record: {} => {}", entry.getKey(), entry.getValue());
						continue;
					}
					headerBytes = hexToBytes(parts[1]);
					signature = hexToBytes(parts[2]);
				} else if ("2".equals(version)) {
					if (parts.length != 2) {
						ProxygenLogger.w("ProxygenHeaderUtils", "Bad client record: {} => {}", entry.getKey(), entry.getValue());
						continue;
					}
					headerBytes = hexToBytes(parts[1]);
				} else {
					ProxygenLogger.w("ProxygenHeaderUtils", "Bad client record: {} => {}", entry.getKey(), entry.getValue());
					continue;
				}
				entry.getKey();
				Object object = entry.getKey();
				Preconditions4.requireNonNull(headerBytes);
				SignedRecord record = new SignedRecord(headerBytes, signature);
				aHeaderOverrides.put(object, record);
			} catch (IllegalArgumentException e) {
				ProxygenLogger.w("ProxygenHeaderUtils", "Bad client record: {} => {}", entry.getKey(), entry.getValue());
			}
		}
	}


	// Converts a hex string to bytes; throws IllegalArgumentException on odd length or a bad digit.
	public static byte[] hexToBytes(String hex) {
		int length = hex.length();
		if (length % 2 == 0) {
			int len = length >> 1;
			byte[] result = new byte[len];
			for (int i = 0; i < len; i++) {
				int index = i << 1;
				char high = hex.charAt(index);
				// Characters below 'a' are read as '0'..'9', others as 'a'.. plus 10, so only
				// lowercase passes. 'A' gives 17 and 'g' gives 16, both out of range. Example:
				// "7f" gives (7 << 4) + 15 = 127; "ff" gives 255, stored as byte -1; an empty
				// string gives an empty array.
				int d1 = high - 'a' < 0 ? high - '0' : high - 'a' + 10;
				if (d1 >= 0 && d1 <= 15) {
					char low = hex.charAt(index + 1);
					int d2 = low - 'a' < 0 ? low - '0' : low - 'a' + 10;
					if (d2 >= 0 && d2 <= 15) {
						result[i] = (byte) ((d1 << 4) + d2);
					} else {
						throw new IllegalArgumentException();
					}
				} else {
					throw new IllegalArgumentException();
				}
			}
			return result;
		} else {
			throw new IllegalArgumentException();
		}
	}


	// Called with the id returned when the connect timeout was scheduled in run().
	@Override
	public final void onLevel(int i) {
		// Acts only if this thread still owns the slot and the id is the current attempt's. It
		// then frees the slot, sets state 0 and notifies with code 5. Because run() rechecks
		// ownership under the same lock, a socket that arrives after this is closed rather than
		// published.
		synchronized (connector.lock) {
			if (connector.connectingThread == this && i == attemptId) {
				connector.connectingThread = null;
				connector.changeConnectionStateTo(0);
				TcpGatewayConnector tcpGatewayConnector = connector;
				tcpGatewayConnector.listener.onFlags(TcpGatewayConnector.getConnectionId(tcpGatewayConnector),
						connector.hasConnected, (byte) 5);
			}
		}
	}


	@Override
	public final void run() {
		PerfTracker.getInstance().logEventNow(TraceEvent.CONNECTING_THREAD_START, this.connector.analyticsLogger);
		boolean notifyListener = false;
		Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
		// Priority is reset to default first; flag 1517 allows an override taken from backoff
		// value 1519, and a missing value keeps the default.
		if (FeatureFlags.getBoolean(1517, false)) {
			Integer num = this.connector.backoff.getInteger(1519);
			if (num != null) {
				Process.setThreadPriority(num.intValue());
			}
		}
		// At most one connecting thread per connector: if another owns the slot, this returns with
		// no timer armed. The timer is scheduled inside the lock, so onLevel, which needs the same
		// lock, cannot run before attemptId is stored.
		synchronized (this.connector.lock) {
			if (this.connector.connectingThread != null) {
				return;
			}
			this.connector.connectingThread = this;
			// Flag 47 sets the connect timeout, default 40000.
			long timeout = FeatureFlags.getLongOrDefault(47, 40000L);
			this.attemptId = this.connector.timerScheduler.scheduleTimer(this, timeout);
		}
		TcpConnection tcpConnection = null;
		Exception failure = null;
		int status = 0;
		try {
			PerfTracker.getInstance().logEventNow(TraceEvent.CONNECTING_THREAD_CONNECTION_START, this.connector.analyticsLogger);
			try {
				// getAndSet(null) takes the pending and early connections out of the connector, so
				// each is consumed by at most one attempt.
				PendingLoad pendingLoad = (PendingLoad) this.connector.lastError.getAndSet(null);
				ConnectionKey andSet = (ConnectionKey) this.connector.connectionKey.get();
				TimeoutPolicy timeoutPolicy = this.connector.timeoutPolicy;
				// i is this attempt's timeout; the stored value grows by stepParam up to
				// maxTimeout for the next attempt and is reset on success. Example: current 10,
				// step 5, max 20 gives 10 now, then 15, 20, 20.
				int i = timeoutPolicy.currentTimeout;
				timeoutPolicy.currentTimeout = Math.min(i + timeoutPolicy.stepParam, timeoutPolicy.maxTimeout);
				EarlyConnectionHolder earlyConnectionHolder = (EarlyConnectionHolder) this.connector.earlyConnection.getAndSet(null);
				if (!(pendingLoad instanceof PendingLoad)) {
					pendingLoad = null;
				}
				AnalyticsLogger analyticsLogger = this.connector.analyticsLogger;
				TcpConnection opened = null;
				try {
					SoftErrorReporter.instance.logWarning((short) 5, (short) 64, "Opening connection to " + andSet);
					// A socket opened ahead of time is only taken if it is ready and was opened for the same key.
					if (pendingLoad == null) {
						PerfTracker.getInstance().eventBatch.logAsyncSocketResult(LogEventType.CACHE_HIT);
					} else {
						// A null future is skipped, an unfinished one is cancelled without
						// interrupting, and a finished one is read with a zero wait. A socket
						// opened for a different key is closed.
						FutureTask future = pendingLoad.future;
						if (future == null) {
							PerfTracker.getInstance().eventBatch.logAsyncSocketResult(LogEventType.NO_FUTURE);
						} else if (!future.isDone()) {
							future.cancel(false);
							PerfTracker.getInstance().eventBatch.logAsyncSocketResult(LogEventType.TIMED_OUT);
						} else {
							TcpConnection tcpConnection2 = null;
							boolean futureFailed = false;
							try {
								tcpConnection2 = (TcpConnection) future.get(0L, TimeUnit.MILLISECONDS);
							} catch (InterruptedException | ExecutionException | TimeoutException unused) {
								PerfTracker.getInstance().eventBatch.logAsyncSocketResult(LogEventType.FAILED);
								SoftErrorReporter.instance.logWarning((short) 5, (short) 64, "Async Socket Future failed");
								futureFailed = true;
							}
							if (!futureFailed) {
								if (pendingLoad.request.matches(andSet)) {
									PerfTracker.getInstance().eventBatch.logAsyncSocketResult(LogEventType.SUCCEEDED);
									opened = tcpConnection2;
								} else {
									PerfTracker.getInstance().eventBatch.logAsyncSocketResult(LogEventType.NOT_USED);
									if (tcpConnection2 != null) {
										try {
											tcpConnection2.socket.close();
										} catch (IOException ignored) {
										}
									}
								}
							}
						}
					}
					if (opened == null) {
						// The early connection is used only when it is active and, if flag 383 is
						// on, its host matches the key; with the flag off, any active holder is
						// accepted.
						if (earlyConnectionHolder != null) {
							if (!earlyConnectionHolder.active) {
								PerfTracker.getInstance().eventBatch.logEarlyConnectionResult(LogEventType.NO_FUTURE,
										(ResolvedAddress) earlyConnectionHolder.connection.get(), null);
							} else if (FeatureFlags.getBoolean(383, false)
									? earlyConnectionHolder.target.host.matches(andSet) : true) {
								Analytics.getMetrics();
								new TraceScope(19922960);
								Integer filteredEvent = LogEventType.SUCCEEDED;
								boolean holderActive = earlyConnectionHolder.active;
								if (holderActive) {
									TcpConnection realTimeEventTcpConnection = null;
									try {
										try {
											PerfTracker.getInstance().logEventNow(TraceEvent.WAIT_FOR_EARLY_CONNECTION_IN_CM_START, analyticsLogger);
											// Blocks until the early connection settles; the
											// connect timer armed earlier can fire onLevel
											// meanwhile.
											realTimeEventTcpConnection = (TcpConnection) earlyConnectionHolder.future.get();
											ComputedResult socket = realTimeEventTcpConnection.socket;
											// Only an open, connected socket is kept; otherwise it
											// is dropped so the fresh-connect path below runs.
											if (!socket.isClosed() && socket.isConnected()) {
												filteredEvent = LogEventType.NO_FUTURE;
												PerfTracker.getInstance().eventBatch.logEarlyConnectionResult(LogEventType.CACHE_HIT,
														(ResolvedAddress) earlyConnectionHolder.connection.get(), null);
											} else {
												filteredEvent = LogEventType.CACHE_HIT;
												PerfTracker.getInstance().eventBatch.logEarlyConnectionResult(LogEventType.FAILED,
														(ResolvedAddress) earlyConnectionHolder.connection.get(), null);
												realTimeEventTcpConnection = null;
											}
										} catch (InterruptedException unused2) {
											filteredEvent = LogEventType.FAILED;
											PerfTracker.getInstance().eventBatch.logEarlyConnectionResult(LogEventType.TIMED_OUT,
													(ResolvedAddress) earlyConnectionHolder.connection.get(), null);
										} catch (ExecutionException e) {
											filteredEvent = LogEventType.FAILED;
											PerfTracker.getInstance().eventBatch.logEarlyConnectionResult(LogEventType.SUCCEEDED,
													(ResolvedAddress) earlyConnectionHolder.connection.get(), e.getCause().getMessage());
											e.getCause().getMessage();
										}
									} finally {
										// Records the wait's end and its result name whether the
										// wait succeeded, failed or was interrupted.
										HashMap hashMap = new HashMap();
										hashMap.put("early_connection_result", describeResult(filteredEvent));
										PerfTracker.getInstance().addEvent(TraceEvent.WAIT_FOR_EARLY_CONNECTION_IN_CM_END,
												PerfLogger.elapsedMillis(), hashMap, analyticsLogger);
									}
									opened = realTimeEventTcpConnection;
								} else {
									filteredEvent = LogEventType.NOT_USED;
									PerfTracker.getInstance().eventBatch.logEarlyConnectionResult(filteredEvent,
											(ResolvedAddress) earlyConnectionHolder.connection.get(), null);
								}
								if (filteredEvent != LogEventType.TIMED_OUT) {
									AnalyticsEvent analyticsEvent = new AnalyticsEventBuilder("fblite_early_connection_result");
									analyticsEvent.putString("result", describeResult(filteredEvent));
									AnalyticsEvent.log(analyticsEvent, LogEventType.TIMED_OUT);
								}
								ActiveTraces.end(19922960);
								Analytics.getMetrics();
							}
							if (opened != null) {
								PerfTracker.getInstance().logEventNow(TraceEvent.CONSUME_EARLY_CONNECTION_IN_CM, analyticsLogger);
								PerfTracker perfTracker = PerfTracker.getInstance();
								// Marks the early connection as consumed on the connection trace
								// when a logger exists, otherwise on the tracker itself.
								if (analyticsLogger != null) {
									PingEngine trace = analyticsLogger.connectionTrace;
									if (trace != null) {
										trace.details.earlyConnectionConsumed = true;
									}
								} else {
									perfTracker.eventFlag.earlyConnectionConsumed = true;
								}
							}
						}
						if (opened == null) {
							// An unused early connection is deactivated; if its future could not
							// be cancelled because it had finished, its socket is fetched and
							// closed, and any error there is ignored.
							if (earlyConnectionHolder != null) {
								earlyConnectionHolder.active = false;
								if (!earlyConnectionHolder.future.cancel(false)) {
									try {
										TcpConnection unusedEarly = (TcpConnection) earlyConnectionHolder.future.get();
										if (unusedEarly != null) {
											unusedEarly.socket.close();
										}
									} catch (Exception ignored) {
									}
								}
							}
							ConnectionTarget target = new ConnectionTarget(andSet, i);
							// Only the first resolved address is tried, as a single route.
							InetAddress initialAddress = (InetAddress) DnsResolver.resolveHost(target, analyticsLogger).get(0);
							ResolvedAddress resolvedAddress = new ResolvedAddress(target, initialAddress);
							ComputedResult connectToFirstAvailable;
							try {
								SslContext sslContext = Analytics.socketFactory;
								HandlerConfig socketFactoryConfig = SequentialConnector.DEFAULT_HANDLER_CONFIG;
								CertConfig certConfig = SequentialConnector.DEFAULT_CERT_CONFIG;
								SequentialConnector sequentialConnector = new SequentialConnector(sslContext, socketFactoryConfig, certConfig);
								connectToFirstAvailable = sequentialConnector.connectToFirstAvailable(Collections.singletonList(new Route(resolvedAddress)));
							} catch (InterruptedException unused3) {
								// Interruption is turned into an IOException so it takes the
								// IOException logging path below.
								throw new IOException("InterruptedException in ConnectionManager");
							}
							opened = TcpConnection.create(connectToFirstAvailable, target.host);
							PerfTracker.getInstance().eventBatch.logSocketResult(LogEventType.FAILED, resolvedAddress);
							// The host and port of a freshly opened socket are stored in
							// preferences.
							Preferences.putString("early_socket_connection_host", target.host.host);
							Preferences.putInt("early_socket_connection_port", target.host.port);
						}
					}
				} catch (IllegalArgumentException e2) {
					SoftErrorReporter.instance.logWarning((short) 5, (short) 127, e2.getMessage());
					throw e2;
				} catch (InterruptedIOException e3) {
					PerfTracker.getInstance().eventBatch.logSocketResult(LogEventType.NOT_USED, null);
					SoftErrorReporter.instance.logWarning((short) 5, (short) 128, e3.getMessage());
					throw e3;
				} catch (IOException e4) {
					PerfTracker.getInstance().eventBatch.logSocketResult(LogEventType.TIMED_OUT, null);
					// A certificate cause is logged as an error with code 609; other IO failures
					// are logged as warnings.
					if (e4.getCause() instanceof CertificateException) {
						SoftErrorReporter.instance.logError((short) 609, e4.getMessage(), e4);
					} else {
						SoftErrorReporter.instance.logWarning((short) 5, (short) 40, e4.getMessage());
					}
					throw e4;
				}
				tcpConnection = opened;
				// Success marks the connector as having connected and resets the growing timeout
				// to its start value.
				this.connector.hasConnected = true;
				TimeoutPolicy resetPolicy = this.connector.timeoutPolicy;
				resetPolicy.currentTimeout = resetPolicy.startTimeout;
			} catch (SecurityException e) {
				// A SecurityException is handled here and not as a failure. If this thread still
				// owns the slot in state 1, it frees the slot and notifies with code 1; run()
				// continues with no connection and no failure.
				this.connector.clock.logWarning((short) 5, (short) 129, e.getMessage());
				synchronized (this.connector.lock) {
					if (this.connector.connectingThread == this && this.connector.getConnectionState() == 1) {
						this.connector.connectingThread = null;
						this.connector.changeConnectionStateTo(0);
						this.connector.listener.onFlags(false, this.connector.hasConnected, (byte) 1);
					}
				}
			}
		} catch (Exception e) {
			failure = e;
			tcpConnection = null;
		}
		// On success the connect timer is cancelled so onLevel cannot fire for this attempt.
		if (failure == null) {
			try {
				PerfTracker.getInstance().logEventNow(TraceEvent.CONNECTING_THREAD_CONNECTION_END, this.connector.analyticsLogger);
				this.connector.timerScheduler.cancelTimer(this.attemptId);
				status = 0;
			} catch (Exception e) {
				failure = e;
			}
		}
		if (failure != null) {
			String message = failure.getMessage();
			if (FeatureFlags.getBoolean(115, false)) {
				this.connector.clock.logError((short) 317, "Error during openSocketConnection in ConnectingThread.run", failure);
			}
			// 3 = certificate problem, 2 = connection refused, 1 = any other failure
			boolean certificateProblem = false;
			String detail = failure.getMessage();
			// Status 3 comes from an SSLPeerUnverifiedException reporting no peer certificate, or
			// from a CertificateNotYetValidException anywhere in the cause chain (the failure
			// itself excluded). Otherwise "Connection refused" in the message gives 2, and
			// anything else gives 1. Example: IOException("Connection refused") gives 2.
			if (failure instanceof SSLPeerUnverifiedException && detail != null && detail.contains("No peer certificate")) {
				certificateProblem = true;
			} else {
				for (Throwable cause = failure.getCause(); cause != null; cause = cause.getCause()) {
					if (cause instanceof CertificateNotYetValidException) {
						certificateProblem = true;
						break;
					}
				}
			}
			if (certificateProblem) {
				status = 3;
			} else if (message != null && message.indexOf("Connection refused") >= 0) {
				status = 2;
			} else {
				status = 1;
			}
		}
		synchronized (this.connector.lock) {
			// The result is applied only if this thread still owns the slot and the state is still
			// 1; otherwise the timer or another path has already ended this attempt.
			if (this.connector.connectingThread == this && this.connector.getConnectionState() == 1) {
				if (tcpConnection != null) {
					this.connector.activeConnection.set(tcpConnection);
					Analytics.getMetrics();
					try (TraceScope traceScope2 = new TraceScope(19922965)) {
						PerfTracker.getInstance().logEventNow(TraceEvent.GATEWAY_CONNECTOR_START_SENDING_AND_RECEIVING_THREADS, this.connector.analyticsLogger);
						DataInputStream dataInputStream = null;
						try {
							TcpConnection activeConnection = (TcpConnection) this.connector.activeConnection.get();
							if (activeConnection == null) {
								throw new IOException(String.format("%s : %s", "TcpGatewayConnector",
										"startSendAndReceiveThreads() on a null connection."));
							}
							dataInputStream = new DataInputStream(activeConnection.socket.getInputStream());
							// The output stream is built once and cached on the connection; a
							// connection that already has one keeps it.
							if (activeConnection.outputStream == null) {
								OutputStream outputStream = activeConnection.socket.getOutputStream();
								// Wrapping is skipped when the preference is set. The mode is
								// TIMED_OUT when a test run supplies a server host property,
								// NOT_USED when any flag id listed under 1093 has a string value,
								// and null otherwise, which leaves the raw stream in use.
								if (!Preferences.getBoolean("dogfood_edge_disabled")) {
									boolean hasServerHost;
									if (TestRun.isEndToEndOrPerfTest()) {
										String s = TestRun.getProperty("facebook.lite.ServerHost");
										hasServerHost = s != null;
									} else {
										hasServerHost = false;
									}
									Integer edgeMode;
									if (!hasServerHost) {
										int[] flagIds = FeatureFlags.store.getIntArray(1093);
										if (flagIds == null) {
											flagIds = new int[0];
										}
										boolean arrayContainsSetFlag = false;
										for (int flagId : flagIds) {
											if (FeatureFlags.store.getString(flagId) != null) {
												arrayContainsSetFlag = true;
												break;
											}
										}
										edgeMode = arrayContainsSetFlag ? LogEventType.NOT_USED : null;
									} else {
										edgeMode = LogEventType.TIMED_OUT;
									}
									if (edgeMode != null) {
										// The wrapper is built once per connection and reused.
										// Only in server-host mode are the remote address and host
										// name passed; otherwise they stay null.
										if (activeConnection.wrappedOutputStream == null) {
											String remoteAddress = activeConnection.socket.getRemoteSocketAddress();
											if (remoteAddress == null) {
												throw new IllegalArgumentException();
											}
											String serverAddress = null;
											List hostNames = null;
											List hostAddresses = null;
											if (edgeMode == LogEventType.TIMED_OUT) {
												serverAddress = remoteAddress == null ? "198.51.100.3" : remoteAddress;
												hostNames = Collections.singletonList(activeConnection.unresolvedAddress.host);
												hostAddresses = Collections.singletonList(serverAddress);
											}
											// Overrides come first from the flag records, keyed by
											// flag id, and then from the end-to-end file, so a
											// file entry with the same key replaces the flag
											// entry.
											HashMap headerOverrides = new HashMap();
											int[] recordIds = FeatureFlags.store.getIntArray(1093);
											if (recordIds == null) {
												recordIds = new int[0];
											}
											Map flagRecords = new HashMap();
											for (int recordId : recordIds) {
												String record = FeatureFlags.store.getString(recordId);
												if (record != null) {
													flagRecords.put(Integer.toString(recordId), record);
												}
											}
											parseClientRecords(flagRecords, headerOverrides);
											Map fileRecords = null;
											// End-to-end tests may supply records in a properties
											// file under external storage; a load failure is
											// logged and no file records are used.
											if (TestRun.isEndToEndTest()) {
												File storageDirectory = Environment.getExternalStorageDirectory();
												File e2eDirectory = new File(storageDirectory, "e2e");
												File recordsFile = new File(e2eDirectory, "client_records.properties");
												if (recordsFile.exists()) {
													try {
														Properties readProperties = new Properties();
														try (InputStream in = new FileInputStream(recordsFile)) {
															readProperties.load(in);
														}
														fileRecords = new HashMap();
														for (Map.Entry<Object, Object> readEntry : readProperties.entrySet()) {
															fileRecords.put(readEntry.getKey().toString(), readEntry.getValue().toString());
														}
													} catch (IOException e10) {
														DebugLog.w("TestRun", e10, "Failed loading client records: %s", recordsFile);
													}
												}
											}
											if (fileRecords != null) {
												parseClientRecords(fileRecords, headerOverrides);
											}
											HeaderMap headerMap = new HeaderMap(headerOverrides);
											WriteConfig writeConfig = new WriteConfig(serverAddress, hostNames, hostAddresses, headerMap);
											activeConnection.wrappedOutputStream = new ProxygenWriter(outputStream, writeConfig);
										}
										outputStream = activeConnection.wrappedOutputStream;
									}
								}
								activeConnection.outputStream = outputStream;
							}
							OutputStream outputStream2 = activeConnection.outputStream;
							TcpGatewayConnector receivingConnector = this.connector;
							// Both threads are created and the state is set to 2 while the lock is
							// still held, and only then are they started, receiver first.
							receivingConnector.receivingThread = new ScheduledTask2(receivingConnector, dataInputStream);
							TcpGatewayConnector tcpGatewayConnector = this.connector;
							tcpGatewayConnector.sendingThread = new ConnectorSendingThread(tcpGatewayConnector, outputStream2);
							ScheduledTask2 receiver = (ScheduledTask2) this.connector.receivingThread;
							ConnectorSendingThread sender = (ConnectorSendingThread) this.connector.sendingThread;
							PerfTracker.getInstance().logEventNow(TraceEvent.GATEWAY_CONNECTOR_FIRE_CONNECTED, this.connector.analyticsLogger);
							// The new connection's quality, which the video proxy's downloads measure.
							this.connector.currentTask = new SourceDescriptor();
							this.connector.changeConnectionStateTo(2);
							receiver.start();
							sender.start();
						} catch (IOException e12) {
							if (dataInputStream != null) {
								try {
									dataInputStream.close();
								} catch (IOException unused) {
								}
							}
							this.connector.clock.logError((short) 41, null, e12);
							this.connector.changeConnectionStateTo(0);
							TcpGatewayConnector failedConnector = this.connector;
							failedConnector.listener.onFlags(TcpGatewayConnector.getConnectionId(failedConnector),
									this.connector.hasConnected, (byte) 4);
						}
					}
				} else {
					// The state is rechecked under stateLock before resetting to 0. The listener
					// is then notified outside stateLock, but still under connector.lock, with the
					// status computed above.
					synchronized (this.connector.stateLock) {
						if (this.connector.connectingThread == this && this.connector.getConnectionState() == 1) {
							this.connector.changeConnectionStateTo(0);
							notifyListener = true;
						}
					}
					if (notifyListener) {
						TcpGatewayConnector notifiedConnector = this.connector;
						notifiedConnector.listener.onFlags(TcpGatewayConnector.getConnectionId(notifiedConnector),
								this.connector.hasConnected, (byte) status);
					}
				}
				// The slot is freed after both success and failure, so a later attempt can claim
				// it.
				this.connector.connectingThread = null;
			} else if (tcpConnection != null) {
				try {
					tcpConnection.socket.close();
				} catch (IOException unused4) {
				}
			}
		}
		// Refresh the cached addresses of the gateway host.
		String hostname = ((ConnectionKey) this.connector.connectionKey.get()).host;
		// This runs after every attempt that claimed the slot, successful or not, and only for
		// hosts ending in the checked suffix. Flag 755 selects the resolver's lookup over
		// InetAddress.getAllByName. An unknown host ends run() quietly, and an empty list throws.
		boolean isFacebookHost = hostname.endsWith(".facebook.com");
		if (isFacebookHost) {
			List allByNames;
			try {
				if (FeatureFlags.isEnabled(755)) {
					allByNames = DnsResolver.resolverConfig.lookup(hostname);
				} else {
					allByNames = Arrays.asList(InetAddress.getAllByName(hostname));
				}
			} catch (UnknownHostException unused5) {
				return;
			}
			HostCache addressCache = DnsResolver.resolver;
			if (allByNames.size() == 0) {
				throw new IllegalArgumentException("Can't save empty addresses");
			}
			if (isFacebookHost) {
				addressCache.save(hostname, allByNames);
			}
		}
	}
}
