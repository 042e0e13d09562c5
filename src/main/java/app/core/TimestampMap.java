package app.core;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The abstraction to be used for relations from the key to its start time
 */
public final class TimestampMap {
  public final ConcurrentHashMap startTimes = new ConcurrentHashMap();
  public final ConcurrentHashMap values = new ConcurrentHashMap();

  /**
   * Removes the start time, so each tag yields elapsed milliseconds once; later calls return null.
   */
  public Long elapsedSince(Object tag) {
    Long previous = (Long) startTimes.remove(tag);
    if (previous == null) {
      return null;
    } else {
      long now = SystemClock.elapsedRealtime();
      return now - previous;
    }
  }
}
