/*
 * Times scroll sessions and logs a performance event for each one, working through the
 * WindowManager's WindowCloser. onScrollStart decides which of three logging channels are on. If
 * any is, it marks the closer active, records the start time, starts scrollStats and may snapshot
 * memory. onScrollFrame then closes that session: it adds the frame count and elapsed time, builds
 * one ScrollPerfEvent, logs it on up to two channels and clears active. Both methods read and
 * change the closer only under manager.lock, and both use the same analytics marker id and
 * FrameTracker slot.
 */
package app.core;

import android.os.SystemClock;

import com.moblica.common.xmob.ui.WindowManager;

import java.util.Map;

import org.json.JSONObject;

import ultra.lite.mod.common.AndroidDeviceUtil;
import ultra.lite.mod.testing.TestRun;

public final class ScrollPerfListener implements ScrollFrameListener {
  public final WindowManager manager;
  
  public ScrollPerfListener(WindowManager windowManager) {
    this.manager = windowManager;
  }
  
  @Override
  public final void onScrollFrame(int paramInt) {
    if (this.manager.isOnMainThread()) {
      ThreadChecker.markUiThread();
    } else {
      ThreadChecker.markBackgroundThread();
    } 
    synchronized (this.manager.lock) {
      WindowCloser windowCloser = this.manager.closer;
      if (windowCloser != null) {
        WindowCloser.checkState(windowCloser);
        // With no open session, only the marker end, the tracker stop and the display refresh
        // below run.
        if (windowCloser.active) {
          windowCloser.frameCount += paramInt;
          // Elapsed time is measured from the startMillis set in onScrollStart, and both totals
          // are added to rather than replaced.
          windowCloser.elapsedMillis += SystemClock.uptimeMillis() - windowCloser.startMillis;
          ScrollPerfEvent event = null;
          // The event is built only if a channel is on; with none on it stays null and none of the
          // log calls below run.
          if (windowCloser.secondaryEnabled || windowCloser.primaryEnabled || windowCloser.scrollEnabled) {
            ScrollContext context = windowCloser.context;
            MemoryStats startSnapshot = null;
            ScrollAttributes attributes;
            if (context == null) {
              attributes = null;
            } else {
              attributes = context.attributes;
            } 
            String attributesJson;
            // An absent context, absent attributes or an empty attribute map all give an empty
            // string; otherwise the map becomes a JSON object string.
            if (attributes == null) {
              attributesJson = "";
            } else if (attributes.values.isEmpty()) {
              attributesJson = "";
            } else {
              Map map = attributes.values;
              attributesJson = new JSONObject(map).toString();
            } 
            MemoryStats memory = windowCloser.memory;
            MemoryStats endSnapshot;
            // The start snapshot copies the stats taken at scroll start, and a new MemoryStats
            // serves as the end reading; with no start stats both stay null.
            if (memory != null) {
              startSnapshot = new MemoryStats(memory);
              endSnapshot = new MemoryStats();
            } else {
              endSnapshot = null;
            } 
            int scrollType = windowCloser.scrollType;
            ScrollMetrics metrics = windowCloser.metrics;
            int total = metrics.total;
            float average = metrics.average;
            int frames = windowCloser.frameCount;
            long elapsed = windowCloser.elapsedMillis;
            long rate;
            // Zero elapsed time gives 0 rather than dividing by zero. Example: 120 frames with
            // scale 2.0 give 60 scaled frames, and over 5000 ms that is 60 * 10000 / 5000 = 120. A
            // scale of 0 or less gives 0.
            if (elapsed == 0L) {
              rate = 0L;
            } else {
              float frameScale = AndroidDeviceUtil.getFrameScale();
              // scaled frame count per 10 seconds of scrolling
              rate = ((frameScale > 0.0F) ? (int) (frames / frameScale) : 0) * 10000 / elapsed;
            } 
            int rateValue = (int) rate;
            long timestamp = Analytics.getMetrics().nowMillis();
            int scrollIndex = windowCloser.scrollIndex;
            event = new ScrollPerfEvent(scrollType, total, average, rateValue, attributesJson, startSnapshot, endSnapshot, timestamp, scrollIndex);
          } 
          // Primary takes precedence, so at most one of the primary and secondary events is
          // logged; the scroll channel below logs on its own.
          if (windowCloser.primaryEnabled) {
            WindowCloser.logPerfEvent(windowCloser, event, 21299208);
          } else if (windowCloser.secondaryEnabled) {
            WindowCloser.logPerfEvent(windowCloser, event, 21299211);
          } 
          if (windowCloser.scrollEnabled)
            WindowCloser.logPerfEvent(windowCloser, event, -1); 
          // Clearing active lets the next onScrollStart open a new session.
          windowCloser.scrollStats.stop();
          windowCloser.active = false;
        } 
      } 
    } 
    // Uses the same marker id as the start in onScrollStart and runs whether or not a session was closed.
    Analytics.getMetrics().markerEndNoInstance(43188225, (short)2);
    FrameTracker.tracker.stop((byte)1);
    WindowManager.refreshDisplay(this.manager);
  }
  
  @Override
  public final void onScrollStart() {
    if (this.manager.isOnMainThread()) {
      ThreadChecker.markUiThread();
    } else {
      ThreadChecker.markBackgroundThread();
    } 
    // Marked before taking the lock and paired with the marker end on the same id when a
    // session closes.
    Analytics.getMetrics().markerStartDefault(43188225);
    synchronized (this.manager.lock) {
      WindowCloser windowCloser = this.manager.closer;
      if (windowCloser != null) {
        WindowCloser.checkState(windowCloser);
        // A start while a session is already open changes nothing, so the first start time stands.
        if (!windowCloser.active) {
          // In a perf test the sample rate is written before resolveSamplingState reads it below.
          if (TestRun.isPerfTest())
            SampleConfig.rates.put(21299208, 1); 
          windowCloser.primaryByConfig = FeatureFlags.getBoolean(772);
          windowCloser.secondaryByConfig = FeatureFlags.getBoolean(735);
          int i = Analytics.getMetrics().resolveSamplingState(21299208);
          boolean bool1;
          // Primary needs a nonzero sampling result and the experiment enabled; otherwise it is on
          // only during a perf test.
          if (i == 0 || !ExperimentFlags.isEnabled(FeatureFlags.getInt(939, -1))) {
            bool1 = TestRun.isPerfTest();
          } else {
            bool1 = true;
          } 
          windowCloser.primaryEnabled = bool1;
          boolean bool2;
          // Secondary needs both of those conditions and has no perf-test override.
          if (Analytics.getMetrics().resolveSamplingState(21299211) != 0) {
            bool2 = ExperimentFlags.isEnabled(FeatureFlags.getInt(939, -1));
          } else {
            bool2 = false;
          } 
          windowCloser.secondaryEnabled = bool2;
          boolean bool = false;
          // && binds tighter than ||, so flag 80 alone turns this on; otherwise the preference and
          // the experiment for the scrollStats key must both hold.
          if (FeatureFlags.getBoolean(80) || Preferences.getBoolean("scroll_perf_logging_enabled") && ExperimentFlags.isEnabled(windowCloser.scrollStats.getKey()))
            bool = true; 
          windowCloser.scrollEnabled = bool;
          if (windowCloser.primaryEnabled || windowCloser.secondaryEnabled || bool) {
            windowCloser.active = true;
            windowCloser.startMillis = SystemClock.uptimeMillis();
            windowCloser.scrollStats.start();
            boolean captureMemory;
            // Memory is captured when primary is off and secondary is enabled or configured; in
            // every other case it is captured only during a perf test.
            if (windowCloser.primaryEnabled || !windowCloser.secondaryEnabled && !windowCloser.secondaryByConfig) {
              captureMemory = TestRun.isPerfTest();
            } else {
              captureMemory = true;
            } 
            windowCloser.memory = captureMemory ? new MemoryStats() : null; 
          } 
        } 
      } 
    } 
    FrameTracker.tracker.start((byte)1);
    AnalyticsEvent.log(new AnalyticsEvent("scroll_start"), LogEventType.SCROLL_PERF);
  }
}
