/*
 * Keeps a process-wide perf clock as a System.nanoTime base and turns nanoTime readings into
 * milliseconds since that base. Moving the base and logging both happen only during end-to-end or
 * perf test runs.
 */
package app.core;

import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import ultra.lite.mod.testing.TestRun;

public final class PerfLogger 
{
	public static long startNanos, pendingNanos;
	public static final Map weakCache = Collections.synchronizedMap(new WeakHashMap());

	private static LifecycleEvent currentContext = LifecycleEvent.UNKNOWN;

	/**
	 * Until setStartContext has run, startNanos is 0, so this returns nanoTime's own reading in ms
	 * rather than the time since a start.
	 */
	public static long elapsedMillis() 
	{
		return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
	}

	public static long toElapsedMillis(long nanoTime) 
	{
		return TimeUnit.NANOSECONDS.toMillis(nanoTime - startNanos);
	}
	
	public static synchronized void setStartContext(LifecycleEvent eventContext) 
	{
		if (TestRun.isEndToEndOrPerfTest()) 
		{
			if (eventContext == LifecycleEvent.UNKNOWN) 
			{
				throw new IllegalArgumentException("Can't invoke setStartTime with UNKNOWN context");
			}
			// So ON_APP_CREATE is accepted only while no context is set yet; a second use throws
			// before the clock moves.
			if (eventContext == LifecycleEvent.ON_APP_CREATE && currentContext != LifecycleEvent.UNKNOWN) 
			{
				throw new IllegalStateException("ON_APP_CREATE can only be used once and was already used");
			}
			// restart the clock unless the new context comes later than the current one
			if (eventContext.order <= currentContext.order) 
			{
				startNanos = System.nanoTime();
			}
			currentContext = eventContext;
		}
	}
	
	public static void logTimeSinceStart(final String eventName) 
	{
		logTime("perf_test_time_since_start_to_", eventName, elapsedMillis());
	}
	
	/**
	 * Writes, for example, "perf_test_time_since_start_to_launch 1234" for eventName "launch" at
	 * 1234 ms, at warning level.
	 */
	public static void logTime(String prefix, String eventName, long timeSinceStart) 
	{
		if (TestRun.isEndToEndOrPerfTest()) 
		{
			Log.w("PerformanceLogger", prefix + eventName + " " + (timeSinceStart));
		}
	}

    /**
     * Milliseconds from the perf clock's start to a System.nanoTime value, like toElapsedMillis.
     */
    public static long sinceStart(long nanoTime) {
        return toElapsedMillis(nanoTime);
    }
}
