package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import app.core.Analytics;
import app.core.AttachmentList;
import app.core.BugReporterCancelTask;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the start, an uncaught exception is written as a crash report by the handler the start
 * installs; a main thread blocked past the ANR detector's check interval is reported; a shake of
 * the device (accelerometer events) opens a bug report whose writers write their files, and
 * cancelling it deletes them; the periodic device status job logs its event when its alarm fires.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrashAnrBugReportTest.AnrFlagStart.class)
public class CrashAnrBugReportTest {
    /** The manifest's Application with the server's ANR flag (277) stored, as a device that got it would have. */
    public static class AnrFlagStart extends LeanClientApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("feature_flags", MODE_PRIVATE).edit().putString("277", "true").commit();
            super.onCreate();
        }
    }

    @Test
    public void crashAnrAndShakeReports() throws Exception {
        // The device has an accelerometer.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<FBLiteMainActivity> controller = Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        FBLiteMainActivity activity = controller.get();
        File reports = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_reports");

        // An uncaught exception on a thread is written as a crash report.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "crashing");
        thread.start();
        thread.join();
        String crash = new String(Files.readAllBytes(find(reports, "crash_").toPath()));
        assertTrue(crash.contains("thread=crashing"));
        assertTrue(crash.contains("IllegalStateException: boom"));

        // The main thread (this one) runs nothing for longer than two check intervals: an ANR.
        // The report is read once it is written whole.
        boolean anr = false;
        for (int i = 0; i < 150 && !anr; i++) {
            Thread.sleep(100);
            for (File file : reports.listFiles()) {
                anr |= file.getName().startsWith("anr_") && new String(Files.readAllBytes(file.toPath())).contains("ANR in ");
            }
        }
        assertTrue(anr);
        ShadowLooper.idleMainLooper();

        // A shake: samples far above gravity over 300 ms open a bug report with its files.
        shake(shadowSensors, 1_000_000_000L);
        AttachmentList report = activity.bugReport;
        assertNotNull(report);
        List<String> names = new ArrayList<>();
        for (File file : report.files) {
            assertTrue(file.exists());
            names.add(file.getName());
        }
        assertEquals(Arrays.asList("backgrounds_info.txt", "logcat.txt", "persistent_properties.txt", "screenshot.png"), names);

        // Cancelling the report deletes its files.
        new BugReporterCancelTask(report).run();
        for (File file : report.files) {
            assertFalse(file.exists());
        }

        // Away from the front, shakes are no longer heard.
        activity.bugReport = null;
        controller.pause();
        shake(shadowSensors, 5_000_000_000L);
        assertNull(activity.bugReport);

        // The start's periodic device status job: the broadcast of its alarm logs a
        // "device_status" event in the offline log.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm deviceStatus = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && "ultra.lite.mod.analytics.CHECK_DEVICE_STATUS".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                deviceStatus = alarm;
            }
        }
        assertNotNull(deviceStatus);
        assertEquals(60000L, deviceStatus.getIntervalMs());
        deviceStatus.operation.send();
        ShadowLooper.idleMainLooper();
        List logs = Analytics.offlineLogCache.readLogs().logs;
        boolean logged = false;
        for (Object line : logs) {
            logged |= String.valueOf(line).startsWith("3 device_status {") && String.valueOf(line).contains("total_pss=");
        }
        assertTrue(String.valueOf(logs), logged);
    }

    /** Four accelerometer samples of about 22 m/s², 100 ms apart, from the given time (ns). */
    static void shake(ShadowSensorManager sensors, long startNanos) {
        for (int i = 0; i < 4; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {20f, 0f, 9.8f}).setTimestamp(startNanos + i * 100_000_000L).build());
        }
    }

    private static File find(File dir, String prefix) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    return file;
                }
            }
        }
        return null;
    }
}
