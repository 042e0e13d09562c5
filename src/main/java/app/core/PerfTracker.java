/*
 * Singleton that queues named trace events under lock and sends them in insertion order through an
 * AnalyticsLogger, alongside state changes that recordOrStore records or defers. flushEvents sends
 * only when hasPendingEvents is true and both the logger and its connectionTrace exist. That flag
 * becomes true only when a state change is actually recorded, so events queued before then wait in
 * the queue.
 */
package app.core;

import java.util.LinkedList;
import java.util.Map;

public final class PerfTracker 
{
	/**
	 * Holds only the most recent unrecorded state change; each deferred recordOrStore replaces it,
	 * and resumePending clears it once it has been replayed.
	 */
	public PendingEvent pendingEvent = null;
	/**
	 * Raw list of QueuedEvent; every add, iteration and clear in this class happens while holding
	 * lock.
	 */
	public final LinkedList pendingEvents = new LinkedList();
	public volatile EventFlag eventFlag = new EventFlag();
	/**
	 * Gate for flushEvents; it is cleared whenever a state change has to be deferred, so queued
	 * events stay put until that change is replayed.
	 */
	public volatile boolean hasPendingEvents = false;
	/** Set while the app-state message is still to be sent; AppStateMessageTask clears it once sent. */
	public volatile boolean appStateMessagePending;
	private static PerfTracker instance;
	public String currentScreen = null;
	public String previousScreen = null;
	public volatile boolean isPaused = false;
	public volatile boolean isResetRequested = false;
	public volatile boolean isStarted = false;
	public volatile boolean isStopped = false;
	public Long lastTimestamp = null;
	public final Object lock = new Object();
	public Integer state = Constants.DEFAULT;
	public EventBatch eventBatch = new EventBatch();

	public static synchronized PerfTracker getInstance() 
	{
		if (instance == null) 
		{
			instance = new PerfTracker();
		}
		return instance;
	}

	/*
	 * Records the state change right away when a session and logger are available,
	 * otherwise keeps it as pending until resumePending is called.
	 */
	public static void recordOrStore(PerfTracker tracker, ActiveSession session, AnalyticsLogger perfLogger, Integer type, Map map, long time) 
	{
		// With no session or no logger, the change is deferred: for example, recordOrStore(t,
		// null, logger, RESET, null, 500) keeps a PendingEvent of RESET at 500 ms for
		// resumePending.
		if (session == null || perfLogger == null)
		{
			tracker.hasPendingEvents = false;
			tracker.pendingEvent = new PendingEvent(type, time, map);
			tracker.eventFlag.active = false;
			tracker.state = type;
			tracker.eventBatch = new EventBatch();
			return;
		}
		perfLogger.record(type, ForegroundCache.foreground.get(), time, map);
		EventFlag eventFlag = tracker.eventFlag;
		if (eventFlag.active) 
		{
			PingEngine eventManager = perfLogger.connectionTrace;
			if (eventManager != null) 
			{
				eventManager.details.dirty = true;
			}
		}
		eventFlag.active = false;
		tracker.hasPendingEvents = true;
		// hasPendingEvents is set first so that this flush can send events queued while the state
		// was deferred.
		tracker.flushEvents(perfLogger);
		tracker.state = type;
		tracker.eventBatch = new EventBatch();
	}

	public static void resumePending(PerfTracker tracker, AnalyticsLogger perfLogger) 
	{
		PendingEvent pendingEvent = tracker.pendingEvent;
		// Without a logger the pending change is kept, and the flush below returns at once because
		// the logger is null.
		if (pendingEvent != null && perfLogger != null) 
		{
			perfLogger.record(pendingEvent.type, false, pendingEvent.time, pendingEvent.params);
			tracker.pendingEvent = null;
			EventFlag eventFlag = tracker.eventFlag;
			if (eventFlag.active) 
			{
				PingEngine eventManager = perfLogger.connectionTrace;
				if (eventManager != null) 
				{
					eventManager.details.dirty = true;
				}
			}
			eventFlag.active = false;
			tracker.hasPendingEvents = true;
		}
		// Runs even when nothing was pending, so queued events go out if an earlier record has
		// already opened the gate.
		tracker.flushEvents(perfLogger);
	}

	private void flushEvents(AnalyticsLogger perfLogger) 
	{
		if (!this.hasPendingEvents || perfLogger == null) 
		{
			return;
		}
		PingEngine eventManager = perfLogger.connectionTrace;
		if (eventManager == null) 
		{
			return;
		}
		synchronized (this.lock) 
		{
			for (QueuedEvent queued : (LinkedList<QueuedEvent>) this.pendingEvents) 
			{
				Event customEvent = new Event(queued.name);
				customEvent.time = queued.time;
				customEvent.params = queued.params;
				perfLogger.send(customEvent);
			}
			this.pendingEvents.clear();
		}
	}

	public final void reset(ActiveSession session, AnalyticsLogger perfLogger) 
	{
		// Drops the deferred state and all queued events before recording RESET, so nothing queued
		// before the reset is sent after it; the request flag is cleared only afterwards.
		if (this.isResetRequested) 
		{
			this.pendingEvent = null;
			synchronized (this.lock) 
			{
				this.pendingEvents.clear();
			}
			recordOrStore(this, session, perfLogger, Constants.RESET, null, PerfLogger.elapsedMillis());
			this.isResetRequested = false;
		}
	}

	/**
	 * Passes no logger, so the event is only queued and is sent by a later flush that has one.
	 */
	public final void logEvent(TraceEvent eventKey) 
	{
		long timeMs = PerfLogger.elapsedMillis();
		logEventAt(eventKey, timeMs, null);
	}

	public final void logEventAt(TraceEvent eventKey, long timeMs, AnalyticsLogger perfLogger) 
	{
		addEvent(eventKey, timeMs, null, perfLogger);
	}

	public final void addEvent(TraceEvent eventKey, long timeMs, Map map, AnalyticsLogger perfLogger) 
	{
		EventFilter eventFilter = EventFilter.getInstance();
		// Events whose key EventFilter does not flag are dropped without being queued or
		// triggering a flush.
		if (!eventFilter.hasFlag(eventKey)) 
		{
			return;
		}
		String name = eventKey.name;
		synchronized (this.lock) 
		{
			this.pendingEvents.add(new QueuedEvent(name, timeMs, map));
		}
		flushEvents(perfLogger);
	}

	public final void logEventNow(TraceEvent eventKey, AnalyticsLogger perfLogger) 
	{
		long timeMs = PerfLogger.elapsedMillis();
		logEventAt(eventKey, timeMs, perfLogger);
	}

	public final void onScreenChanged(String screenName) 
	{
		// screenChanged is true when screenName matches currentScreen. For example, with
		// currentScreen "A" and previousScreen "B", passing "A" makes currentScreen "B"; with
		// previousScreen null, passing "A" clears currentScreen, sets isPaused and stamps
		// lastTimestamp.
		boolean screenChanged = screenName.equals(this.currentScreen);
		if (screenChanged) 
		{
			String previousScreen = this.previousScreen;
			if (previousScreen != null) 
			{
				this.currentScreen = previousScreen;
				return;
			}
		}
		if (screenChanged) 
		{
			this.currentScreen = null;
			this.isPaused = true;
			this.isResetRequested = false;
			this.lastTimestamp = Long.valueOf(PerfLogger.elapsedMillis());
			return;
		}
		if (screenName.equals(this.previousScreen)) 
		{
			this.previousScreen = null;
			return;
		}
	}

	/**
	 * Unlike addEvent, this queues the name without an EventFilter check.
	 */
	public final void logNamedEvent(String name, AnalyticsLogger perfLogger) 
	{
		long timeMs = PerfLogger.elapsedMillis();
		synchronized (this.lock) 
		{
			this.pendingEvents.add(new QueuedEvent(name, timeMs, null));
		}
		flushEvents(perfLogger);
	}

	/**
	 * Sets the tracker's starting state, as recordOrStore does.
	 */
	public static void init(PerfTracker tracker, ActiveSession session, AnalyticsLogger perfLogger, Integer type, Map map, long time) 
	{
		recordOrStore(tracker, session, perfLogger, type, map, time);
	}

	public final void logEvent(TraceEvent eventKey, AnalyticsLogger perfLogger) 
	{
		logEventNow(eventKey, perfLogger);
	}

	public final void markEvent(TraceEvent eventKey) 
	{
		logEvent(eventKey);
	}
}
