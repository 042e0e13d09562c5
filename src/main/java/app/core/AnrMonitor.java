package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.ErrorReporting;

public final class AnrMonitor extends AbstractPoller implements AnrCallback {
   private static AnrMonitor instance;
   public boolean anrHandled;
   public boolean anrDetected;
   private long monitorStartTime;
   private boolean shouldDumpTraces;
   private boolean notStarted = true;
   private final Object traceLock = new Object();
   private final WatchdogController watchdog;

   private AnrMonitor(ProcessContext processContext, int pollIntervalMs) {
      super(processContext);
      this.watchdog = new WatchdogController(processContext.context, processContext.processName, pollIntervalMs, true, 0, 0);
   }

   public static synchronized AnrMonitor getInstance(ProcessContext processContext, int pollIntervalMs) {
      if (instance == null) {
         instance = new AnrMonitor(processContext, pollIntervalMs);
      }

      return instance;
   }

   public static void dumpThread(PrintWriter writer, Thread thread, StackTraceElement[] elements) {
      writer.print(thread);
      writer.print(" ");
      writer.print(thread.getState());
      writer.println(":");
      int count = elements.length;

      for (int i = 0; i < count; ++i) {
         StackTraceElement element = elements[i];
         writer.println(element);
      }

      writer.println();
   }

   @Override
   public final void reset() {
      StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
      AnrRuntimeException exception = new AnrRuntimeException("ANR detected by ProcessErrorMonitorAnrDetector");
      exception.setStackTrace(stackTrace);
      Logger.error("ProcessErrorMonitorANRDetector", exception, "Generating ANR Report");
   }

   @Override
   public final synchronized void schedule(long startTime) {
      if (this.monitorStartTime <= 0L) {
         this.monitorStartTime = startTime;
      }

      if (this.notStarted) {
         this.notStarted = false;
         WatchdogController controller = this.watchdog;
         Logger.log("ProcessAnrErrorMonitor", "startMonitoring with delay: %d", 4000L);
         ActivityManager activityManager = (ActivityManager) controller.context.getSystemService("activity");
         synchronized (controller) {
            IllegalArgumentException error;
            if (this != null || 4000L == 0L) {
               WatchdogThread current = controller.watchdog;
               if (current == null || current.pendingListener != null) {
                  if (controller.state != Constants.STATE_NONE) {
                     WatchdogThread.cancel(controller.watchdog);
                  }

                  long sequence = controller.sequence += 1L;
                  WatchdogThread thread = controller.watchdog = new WatchdogThread(controller, activityManager, this, sequence, 4000L);
                  if (this == null) {
                     controller.state = Constants.STATE_NONE;
                  } else {
                     controller.state = Constants.STATE_DETECTED;
                  }

                  thread.start();
                  return;
               }

               if (this != null) {
                  WatchdogThread pending = controller.watchdog;
                  synchronized (pending.lock) {
                     pending.pendingListener = this;
                     pending.lock.notifyAll();
                  }
                  return;
               }

               error = new IllegalArgumentException("Listener cannot be null");
            } else {
               error = new IllegalArgumentException("Cannot delay and wait for listener at the same time");
            }

            throw error;
         }
      }
   }

   public final void applyState(Integer state) {
      AnrStateHandler handler = super.config.anrStateHandler;
      if (state == Constants.STATE_DETECTED) {
         if (handler != null) {
            boolean active = handler.isActive();
            boolean paused = handler.isPaused();
            Integer detected = Constants.STATE_DETECTED;
            boolean anyActive = active || paused;

            handler.setState(detected, (String) null, anyActive);
            super.running = paused;
            super.stopped = active;
         }
      } else if (handler != null) {
         Integer recovered = Constants.STATE_RECOVERED;
         if (state == recovered) {
            handler.updateState(recovered);
            return;
         }

         handler.updateState(Constants.STATE_NONE);
      }

   }

   @Override
   public final void onAnrRecovered() {
      boolean dumpTraces;
      synchronized (this) {
         dumpTraces = this.shouldDumpTraces;
         if (!this.anrHandled) {
            this.anrHandled = true;
            this.applyState(Constants.STATE_NONE);
         }
      }

      synchronized (this.traceLock) {
         if (dumpTraces) {
            long recoveryDelay = SystemClock.uptimeMillis() - super.startTimeMs;
            AnrStateStore store = super.config.stateStore;
            synchronized (store.stateMap) {
               store.stateMap.clear();
               store.revision = 1;
            }

            AnrReporter.putField("anr_recovery_delay", String.valueOf(recoveryDelay));
            ProcessStateInfo stateInfo = store.processStateInfo;
            if (stateInfo != null && !stateInfo.isValid()) {
               AnrStateStore.clearTraceDir(store.context.getDir("traces", Context.MODE_PRIVATE));
            } else {
               AnrReporter.writeReport(store.reporter, ReportType.CACHED_ANR_REPORT, null, store.stackTraceFile, store.fileFactory);
            }
         }
      }
   }

   @Override
   public final void handle(Runnable callback) {
      synchronized (this) {
         WatchdogController controller = this.watchdog;
         synchronized (controller) {
            if (controller.state != Constants.STATE_NONE) {
               WatchdogThread.cancel(controller.watchdog);
            }
         }
      }

      if (callback != null) {
         callback.run();
      }
   }

   @Override
   public final void onProcessErrorDetected(String errorMessage, String tag) {
      synchronized (this) {
         this.anrDetected = true;
         this.anrHandled = false;
         this.applyState(Constants.STATE_DETECTED);
         ProcessStateInfo stateInfo = super.stateListener;
         boolean inForeground;
         if (stateInfo != null) {
            inForeground = stateInfo.isInForeground();
         } else {
            inForeground = super.config.processErrorEnabled;
         }

         boolean dumpTraces = inForeground && (super.stopped || super.running);
         this.shouldDumpTraces = dumpTraces;
         if (dumpTraces) {
            AnrStateStore store = super.config.stateStore;
            long uptime = SystemClock.uptimeMillis();
            synchronized (store.stateMap) {
               store.stateMap.put("anr_process_error_detected_time", Long.toString(uptime));
               store.stateMap.put("anr_system_error_msg", errorMessage);
               store.stateMap.put("anr_system_tag", tag);
               AnrStateStore.persist(store);
            }
         }
      }

      super.config.handler.post(new AnrDetectedRunnable(this));
      if (this.shouldDumpTraces) {
         ByteArrayOutputStream traceBuffer = new ByteArrayOutputStream();
         PrintWriter writer = new PrintWriter(traceBuffer);
         Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
         Thread mainThread = Looper.getMainLooper().getThread();
         for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
            dumpThread(writer, entry.getKey(), entry.getValue());
         }

         if (!allStackTraces.containsKey(mainThread)) {
            dumpThread(writer, mainThread, mainThread.getStackTrace());
         }

         writer.flush();
         String traces = traceBuffer.toString();
         synchronized (this.traceLock) {
            try {
               TraceSource traceProvider;
               synchronized (this) {
                  traceProvider = super.errorListener;
               }

               File sigquitDir = null;
               String blackBoxTrace;
               String longStallTrace;
               if (traceProvider != null) {
                  blackBoxTrace = traceProvider.getBlackBoxTrace();
                  longStallTrace = traceProvider.getLongStallTrace();
               } else {
                  blackBoxTrace = null;
                  longStallTrace = null;
               }

               this.reset();
               super.startTimeMs = SystemClock.uptimeMillis();
               ProcessContext processContext = super.config;
               AnrStateStore store = processContext.stateStore;
               boolean detectedPreGkStore = super.stateListener == null;
               int detectorId = processContext.detectorId;
               boolean startedInForeground = super.running;
               boolean startedInForegroundV2 = super.stopped;
               long detectedUptime = super.startTimeMs;
               long detectorStartTime = this.monitorStartTime;
               long actualStartTime = getActualStartTime();
               long switchTime = getSwitchTime();
               if (super.config.sigquitEnabled) {
                  sigquitDir = super.config.context.getDir("sigquit", Context.MODE_PRIVATE);
               }

               String processFileName = super.config.processName.replace('.', '_').replace(':', '_');
               long detectTimeTag = detectedUptime - store.reporter.startUptimeMillis;
               long detectorStartOffset = detectorStartTime - store.reporter.startUptimeMillis;
               synchronized (store.stateMap) {
                  AnrReporter.putField("anr_process_error_detected_time",
                        (String) store.stateMap.get("anr_process_error_detected_time"));
                  AnrReporter.putField("anr_process_error_detection_failure_time",
                        (String) store.stateMap.get("anr_process_error_detection_failure_time"));
                  AnrReporter.putField("anr_process_error_detection_failure_cause",
                        (String) store.stateMap.get("anr_process_error_detection_failure_cause"));
                  AnrReporter.putField("anr_system_error_msg", (String) store.stateMap.get("anr_system_error_msg"));
                  AnrReporter.putField("anr_system_tag", (String) store.stateMap.get("anr_system_tag"));
                  AnrReporter.putField("anr_process_error_started_time",
                        (String) store.stateMap.get("anr_process_error_started_time"));
                  AnrReporter.putField("anr_main_thread_unblocked_uptime",
                        (String) store.stateMap.get("anr_main_thread_unblocked_uptime"));
                  AnrReporter.putField("anr_am_expired_uptime", (String) store.stateMap.get("anr_am_expired_uptime"));
                  for (int i = 1; i <= store.otherProcessCount; i++) {
                     AnrReporter.putField("anr_other_process_error_state_" + i,
                           (String) store.stateMap.get("anr_other_process_error_state_" + i));
                  }

                  store.stateMap.clear();
               }

               AnrReporter.putField("anr_detected_uptime", String.valueOf(detectedUptime));
               AnrReporter.putField("anr_detect_time_tag", String.valueOf(detectTimeTag));
               AnrReporter.putField("anr_recovery_delay", "-1");
               AnrReporter.putField("anr_detected_pre_gkstore", String.valueOf(detectedPreGkStore));
               AnrReporter.putField("anr_detector_id", String.valueOf(detectorId));
               AnrReporter.putField("anr_detector_start_time", String.valueOf(detectorStartOffset));
               AnrReporter.putField("anr_started_in_foreground", String.valueOf(startedInForeground));
               AnrReporter.putField("anr_started_in_foreground_v2", String.valueOf(startedInForegroundV2));
               AnrReporter.putField("anr_java_callback_uptime", String.valueOf((Object) null));
               if (actualStartTime > 0L) {
                  AnrReporter.putField("anr_detector_actual_start_time", String.valueOf(actualStartTime - store.reporter.startUptimeMillis));
               }

               if (switchTime > 0L) {
                  AnrReporter.putField("anr_detector_switch_time", String.valueOf(switchTime - store.reporter.startUptimeMillis));
               }

               AnrReporter.putField("black_box_trace", blackBoxTrace);
               AnrReporter.putField("long_stall_trace", longStallTrace);
               String activeReceivers;
               if (BroadcastReceiverTracker.activeReceivers.isEmpty()) {
                  activeReceivers = null;
               } else {
                  JSONObject receiversInfo = new JSONObject();
                  try {
                     receiversInfo.put("current_uptime_ms", SystemClock.uptimeMillis());
                     receiversInfo.put("active_receivers_count", BroadcastReceiverTracker.activeReceivers.size());
                     JSONArray receivers = new JSONArray();
                     for (JSONObject receiver : (Collection<JSONObject>) BroadcastReceiverTracker.activeReceivers.values()) {
                        receivers.put(receiver);
                     }

                     receiversInfo.put("active_receivers", receivers);
                     activeReceivers = receiversInfo.toString();
                  } catch (JSONException e) {
                     activeReceivers = e.toString();
                  }
               }

               AnrReporter.putField("anr_async_broadcast_receivers", activeReceivers);
               AnrReporter.putField("first_sigquit", null);
               AnrReporter.putField("sigquit_times", null);
               if (sigquitDir != null) {
                  SortedMap<Long, String> sigquitFiles = new TreeMap<>();
                  File[] files = sigquitDir.listFiles();
                  int count = files.length;
                  for (int i = 0; i < count; i++) {
                     File file = files[i];
                     try (FileInputStream input = new FileInputStream(file)) {
                        // Each file starts with an 8-byte little-endian timestamp
                        byte[] header = new byte[8];
                        if (input.read(header) != 8) {
                           Logger.log("ANRReport", "Corrupted file %s", file.getName());
                        } else {
                           long timestamp = 0L;
                           int shift = 0;
                           for (int b = 0; b < 8; b++) {
                              timestamp += (header[b] & 0xffL) << shift;
                              shift += 8;
                           }

                           sigquitFiles.put(timestamp, file.getName());
                        }
                     } catch (IOException e) {
                        Logger.log("ANRReport", "Could not read from file %s", file.getName());
                     }
                  }

                  boolean first = true;
                  StringBuilder builder = new StringBuilder();
                  for (Map.Entry<Long, String> entry : sigquitFiles.entrySet()) {
                     if (first) {
                        AnrReporter.putField("first_sigquit", String.valueOf(entry.getValue().equals(processFileName)));
                        first = false;
                     } else {
                        builder.append(",");
                     }

                     builder.append(entry.getValue());
                     builder.append(",");
                     builder.append(entry.getKey());
                  }

                  AnrReporter.putField("sigquit_times", builder.toString());
               }

               boolean dedup = Boolean.TRUE.equals(ErrorReporting.settings.get("should_dedup_disk_persistence_gk_cached"));
               OutputStream output = null;
               try {
                  AnrReporter.putField("anr_with_sigquit_traces", "0");
                  if (dedup) {
                     output = new ByteArrayOutputStream();
                  } else {
                     if (store.stackTraceFile == null) {
                        store.stackTraceFile = new TempFileFactory(store.context, ".stacktrac\u0001").createFile();
                     }

                     output = new FileOutputStream(store.stackTraceFile);
                  }

                  if (traces != null) {
                     PrintWriter reportWriter = new PrintWriter(output);
                     if (!dedup) {
                        reportWriter.println(store.reportHeader);
                        reportWriter.println(store.reportSubheader);
                     }

                     reportWriter.write(traces);
                     reportWriter.flush();
                  }

                  if (dedup) {
                     CrashReporter reporter = store.reporter;
                     String report = output.toString();
                     TempFileFactory fileFactory = store.fileFactory;
                     synchronized (AnrReporter.notifyLock) {
                        AnrReporter.notifyLock.notify();
                     }

                     AnrReporter.writeReport(reporter, ReportType.ANR_REPORT, report, null, fileFactory);
                  } else {
                     store.stackTraceFile.getCanonicalPath();
                     store.stackTraceFile.length();
                     CrashReporter reporter = store.reporter;
                     File reportFile = store.stackTraceFile;
                     TempFileFactory fileFactory = store.fileFactory;
                     synchronized (AnrReporter.notifyLock) {
                        AnrReporter.notifyLock.notify();
                     }

                     synchronized (AnrReporter.writeLock) {
                        AnrReporter.writeReport(reporter, ReportType.ANR_REPORT, null, reportFile, fileFactory);
                     }
                  }
               } finally {
                  if (output != null) {
                     output.close();
                  }
               }

               synchronized (store.stateMap) {
                  AnrStateStore.persist(store);
               }

               Looper mainLooper = Looper.getMainLooper();
               synchronized (LooperRegistry.class) {
                  LooperRegistry.loopers.get(mainLooper);
               }
            } catch (IOException e) {
               // report is dropped when it cannot be written
               Logger.log("ANRReport", "Could not write ANR report: %s", e.toString());
            }
         }
      }
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final boolean shouldRecordAnr(String processName, String errorMessage, String tag) {
      return true;
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onResume() {
   }
}
