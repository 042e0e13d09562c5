/*
 * Wraps data streams so that traffic statistics flow into one shared handler context, then reports
 * the collected statistics as analytics events. The constructor builds two tables keyed by the
 * same five event classes. The first maps each class to a collector and feeds a dispatcher that
 * fills rotating snapshots. The second maps each class to a reporter that aggregates a snapshot
 * into a request. The constructor also registers a foreground listener, schedules a flush every 10
 * minutes, and may install a sampling hook. flush collects into the current snapshot, merges it
 * with the previous one, rotates the two and logs one event tagged foreground or background.
 */
package app.core;

import android.content.Context;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Wraps streams to collect stats and reports them periodically.
 */
public final class StreamInterceptor implements StreamFactory {

  /**
   * Read once at class load from feature flag 1165; only bit 0 is tested here.
   */
  private static final FlagSet sConfig =
      new FlagSet(FeatureFlags.getInt(1165));

  /**
   * Ten minutes, or 600000 ms, used both as the first delay and as the period of the flush task.
   */
  public static final long flushIntervalMillis = TimeUnit.MINUTES.toMillis(10);

  private final EventReporter eventReporter;
  /**
   * Shared by every wrapped stream and also registered as the session collector, so stream
   * activity reaches the dispatcher.
   */
  private final HandlerContextImpl handlerContext;
  /**
   * Holds the current, previous and merged snapshots that flush rotates.
   */
  private final SnapshotQueue requestQueue;

  /**
   * appId is used only to build the report request.
   */
  public StreamInterceptor(Integer appId) {
    Context appContext = AppContextHolder.getContext();
    handlerContext = new HandlerContextImpl(appContext);

    // The handler registry is a lookup table of event types to handler instances
    HandlerRegistry handlerTypeTable = new HandlerRegistry();

    HandlerAdapter eventHandler = new HandlerAdapter();
    handlerTypeTable.handlers.put(EventHandler.class, eventHandler);

    ResponseHandler responseHandler = new ResponseHandler(appContext);
    handlerTypeTable.handlers.put(ResponseEvent.class, responseHandler);

    ErrorHandler errorHandler = new ErrorHandler();
    handlerTypeTable.handlers.put(ErrorEvent.class, errorHandler);

    // The handler context doubles as the session collector, and the shared sampler below serves as
    // the metric collector.
    handlerTypeTable.handlers.put(SessionHandler.class, handlerContext);

    Sampler sampler = Sampler.getInstance();
    handlerTypeTable.handlers.put(MetricHandler.class, sampler);

    // The handler registry is passed to the dispatcher
    CollectorDispatcher dispatcher = new CollectorDispatcher(handlerTypeTable);

    // Three independent maps with the same five queues, handed to the snapshot queue as its
    // rotating snapshots.
    HandlerMap firstMap = createHandlerRegistry();
    HandlerMap secondMap = createHandlerRegistry();
    HandlerMap thirdMap = createHandlerRegistry();
    requestQueue = new SnapshotQueue(dispatcher, firstMap, secondMap, thirdMap);

    // The registry maps event types to the instances that report them
    ReportHandlerRegistry registry = new ReportHandlerRegistry();

    ReportEventHandler reportEventHandler = new ReportEventHandler();
    registry.handlers.put(EventHandler.class, reportEventHandler);

    ReportResponseHandler reportResponseHandler = new ReportResponseHandler();
    registry.handlers.put(ResponseEvent.class, reportResponseHandler);

    ReportErrorHandler reportErrorHandler = new ReportErrorHandler();
    registry.handlers.put(ErrorEvent.class, reportErrorHandler);

    ReportSessionHandler reportSessionHandler = new ReportSessionHandler();
    registry.handlers.put(SessionHandler.class, reportSessionHandler);

    ReportMetricHandler reportMetricHandler = new ReportMetricHandler();
    registry.handlers.put(MetricHandler.class, reportMetricHandler);

    // A single request object is reused across flushes; each flush replaces its params and builder
    // and clears them after logging.
    ReportRequest request = new ReportRequest(appId);
    eventReporter = new EventReporter(registry, request);

    // Added to the list that ForegroundTracker notifies on each return to the foreground; the
    // listener receives this interceptor.
    ActivityListener listener = new ActivityListener(this);
    ForegroundCache.listeners.add(listener);

    // Flush periodically on the executor
    ExecutorHolder.singleExecutor.schedule(
        new FlushTask(this),
        flushIntervalMillis,
        flushIntervalMillis,
        TimeUnit.MILLISECONDS);

    // Bit 0 turns on the sampling hook
    if ((sConfig.flags & 1) != 0) {
      Sampler hookSampler = Sampler.getInstance();
      // The flag is checked and set under the sampler's lock, so the shared sampler gets its
      // buffer only once across all interceptors.
      synchronized (hookSampler) {
        if (!hookSampler.initialized) {
          hookSampler.initialized = true;
          hookSampler.buffer = new SampleBuffer(10);
        }
      }
      // Each interceptor built with bit 0 set replaces whatever hook was installed before it.
      SamplingHooks.current = new SamplingHook(this, hookSampler);
    }
  }

  /**
   * Builds one snapshot map with a fresh queue for each of the five event classes, matching the
   * keys of both handler tables.
   */
  private static HandlerMap createHandlerRegistry() {
    HandlerMap registry = new HandlerMap();
    EventHandler eventQueue = new EventHandler();
    registry.put(EventHandler.class, eventQueue);
    ResponseEvent responseQueue = new ResponseEvent();
    registry.put(ResponseEvent.class, responseQueue);
    ErrorEvent errorQueue = new ErrorEvent();
    registry.put(ErrorEvent.class, errorQueue);
    SessionHandler sessionQueue = new SessionHandler();
    registry.put(SessionHandler.class, sessionQueue);
    MetricHandler metricQueue = new MetricHandler();
    registry.put(MetricHandler.class, metricQueue);

    return registry;
  }

  /**
   * Reports the current data snapshot.
   */
  public static void flush(StreamInterceptor instance, boolean isForeground) {
    // Picks up current snapshot of data to report and aggregates it.
    SnapshotQueue requestQueue = instance.requestQueue;
    Snapshot swapped;
    // Because &= on booleans is not short-circuiting, collect runs on every flush. Once it returns
    // false, active stays false. For example, the results true, true, false leave every later
    // flush reporting nothing.
    if (!(requestQueue.active &= requestQueue.dispatcher.collect(requestQueue.current))) {
      swapped = null;
    } else {
      // Combines the freshly collected current snapshot with the previous one into merged, which
      // is what gets reported.
      requestQueue.current.mergeInto(requestQueue.previous, requestQueue.merged);
      swapped = requestQueue.merged;
    }
    Snapshot latest;
    if (swapped == null) {
      latest = null;
    } else {
      // Swaps current and previous so the next collect writes into the older map; merged keeps its
      // role and is reused.
      Snapshot spare = requestQueue.previous;
      requestQueue.previous = requestQueue.current;
      requestQueue.current = spare;
      latest = requestQueue.merged;
    }
    HandlerMap snapshot = (HandlerMap) latest;

    String dimension =
        isForeground ? "foreground" : "background";

    EventReporter reporter = instance.eventReporter;
    ReportRequest sent = null;
    if (snapshot != null) {
      ReportRequest request = reporter.request;
      // Each flush gets fresh params, and the builder is constructed with that same params object,
      // which later also receives the dimension.
      AnalyticsParams params = new AnalyticsParams();
      params.put("appid", "YOUR_APP_ID");
      request.params = params;
      request.eventBuilder = new AnalyticsEventBuilder(params);

      request = reporter.request;
      // The report table aggregates the merged snapshot into the request before the dimension is
      // added.
      reporter.registry.aggregate(snapshot, request);
      reporter.request.params.put("dimension", dimension);
      sent = reporter.request;
    }

    if (sent != null) {
      AnalyticsEvent.log(sent.eventBuilder, sent.options);
      // Clearing both after logging leaves the request empty between flushes; the next non-empty
      // flush rebuilds them.
      sent.eventBuilder = null;
      sent.params = null;
    }
  }

  /**
   * Every input and output stream wrapped here shares the one handler context, so all their
   * activity reaches the same collector.
   */
  @Override
  public final DataInputStream wrapInput(DataInputStream stream) {
    return new InputStreamWrapper(stream, handlerContext);
  }

  @Override
  public final OutputStream wrapOutput(OutputStream stream) {
    return new OutputStreamWrapper(stream, handlerContext);
  }

  /**
   * Submits a one-off flush task to the same executor that runs the periodic flush.
   */
  @Override
  public final void scheduleExitFlush() {
    ExecutorHolder.singleExecutor.execute(
        new ExitFlushTask(this));
  }
}
