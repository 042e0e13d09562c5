package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.Sensor;
import app.core.Analytics;
import app.core.AnalyticsEvent;
import app.core.AppContextHolder;
import app.core.Constants;
import app.core.CrashReporter;
import app.core.ErrorCodeMapper;
import app.core.ErrorReporterImpl;
import app.core.ExternalStorage;
import app.core.InternalFileOpener;
import app.core.OfflineLogCache;
import app.core.OfflineLogs;
import app.core.ShakeDetector;
import core.AnrConfig;
import core.AnrDetector;
import core.CrashCallback;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/**
 * Telemetry rules: the ANR detector's threshold, the shake threshold (strength, span,
 * share of shaking samples, window), the offline log's reading, its size limit and its failed
 * writes, and the message screens' error codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelemetryRulesTest {
    /**
     * A main thread that runs its posts within a check interval is not reported; one that runs
     * nothing for two intervals is, once.
     */
    @Test
    public void anrOnlyPastTheCheckInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File reports = new File(app.getFilesDir(), "crash_reports");
        AnrDetector detector = new AnrDetector(new CrashReporter(app, null, 0, new CrashCallback()), "main");
        detector.applyConfig(new AnrConfig(true, 0, 300));
        detector.start();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, count(reports));
        Thread.sleep(1500);
        assertEquals(1, count(reports));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A shake needs samples above 13 m/s² over at least 250 ms, about three quarters of them
     * shaking; after a shake the history starts again.
     */
    @Test
    public void shakeThreshold() {
        AtomicInteger shakes = new AtomicInteger();
        ShakeDetector detector = new ShakeDetector(shakes::incrementAndGet);
        // 12.9 m/s² is below the threshold, however long it lasts.
        for (int i = 0; i < 6; i++) {
            sample(detector, 12.9f, i * 100);
        }
        assertEquals(0, shakes.get());
        // Strong samples over only 200 ms are not yet a shake; the next one, at 300 ms, is.
        detector = new ShakeDetector(shakes::incrementAndGet);
        for (int i = 0; i < 3; i++) {
            sample(detector, 20f, 1000 + i * 100);
        }
        assertEquals(0, shakes.get());
        sample(detector, 20f, 1300);
        assertEquals(1, shakes.get());
        // The history was cleared: one more strong sample alone is no shake.
        sample(detector, 20f, 1400);
        assertEquals(1, shakes.get());
        // Two of four samples shaking are too few; a third strong one makes 3 of 5, enough.
        detector = new ShakeDetector(shakes::incrementAndGet);
        sample(detector, 1f, 2000);
        sample(detector, 1f, 2100);
        sample(detector, 20f, 2200);
        sample(detector, 20f, 2300);
        assertEquals(1, shakes.get());
        sample(detector, 20f, 2400);
        assertEquals(2, shakes.get());
        // Samples older than 500 ms leave the history while four or more are kept: after four calm
        // samples, three strong ones 600 ms later are 3 of 4 (not 3 of 7) and make a shake.
        detector = new ShakeDetector(shakes::incrementAndGet);
        for (int i = 0; i < 4; i++) {
            sample(detector, 1f, 3000 + i * 100);
        }
        sample(detector, 20f, 3900);
        sample(detector, 20f, 4000);
        assertEquals(2, shakes.get());
        sample(detector, 20f, 4100);
        assertEquals(3, shakes.get());
    }

    /**
     * Logged events are read back in order; nothing logged reads as no list; past 256 KB the next
     * write starts the file again and counts a rotation, the first of which flag 1160 reports.
     */
    @Test
    public void offlineLogReadsBackAndStartsAgainPastItsLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        Analytics.externalStorage = new ExternalStorage(app);
        OfflineLogCache cache = new OfflineLogCache(new InternalFileOpener());
        Analytics.offlineLogCache = cache;
        assertNull(cache.readLogs().logs);

        AnalyticsEvent event = new AnalyticsEvent("app_start");
        event.putLong("time", 5);
        AnalyticsEvent.log(event);
        AnalyticsEvent.log(new AnalyticsEvent("screen_shown"), Constants.FIZZ_LOG);
        OfflineLogs logs = cache.readLogs();
        assertEquals(Arrays.asList("0 app_start {time=5}", "1 screen_shown {}"), logs.logs);
        assertEquals(0, logs.rotationCount);

        char[] big = new char[1000];
        Arrays.fill(big, 'x');
        for (int i = 0; i < 300; i++) {
            cache.writeLog(new String(big));
        }
        logs = cache.readLogs();
        assertEquals(1, logs.rotationCount);
        assertTrue(logs.logs.size() < 300);
        // Records of 1002 bytes: the 263rd finds the file past the limit and starts it again.
        assertEquals(300 - 262, logs.logs.size());

        // With flag 1160 on, only the first start-again of the log is reported as an error (550).
        app.getSharedPreferences("feature_flags", Application.MODE_PRIVATE).edit().putString("1160", "1").commit();
        Analytics.errorReporter = new ErrorReporterImpl();
        cache = new OfflineLogCache(new InternalFileOpener());
        for (int i = 0; i < 600; i++) {
            cache.writeLog(new String(big));
        }
        assertEquals(2, cache.readLogs().rotationCount);
        File[] reports = new File(app.getFilesDir(), "crash_reports").listFiles();
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("logger_id=550"));
    }

    /**
     * A write that fails (here the log's file name is taken by a folder) leaves the log unread:
     * reading gives no list until a later write succeeds.
     */
    @Test
    public void offlineLogUnreadAfterAFailedWrite() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        Analytics.externalStorage = new ExternalStorage(app);
        OfflineLogCache cache = new OfflineLogCache(new InternalFileOpener());
        cache.writeLog("first");
        assertEquals(Arrays.asList("first"), cache.readLogs().logs);

        File logfile = new File(app.getFilesDir(), "logfile");
        assertTrue(logfile.delete() && logfile.mkdir());
        cache.writeLog("lost");
        assertNull(cache.readLogs().logs);

        assertTrue(logfile.delete());
        cache.writeLog("again");
        assertEquals(Arrays.asList("again"), cache.readLogs().logs);
    }

    /** The message screens the client builds itself: 1 and 2 have their own codes, others -2. */
    @Test
    public void errorCodes() {
        assertEquals(-3, ErrorCodeMapper.toErrorCode(1));
        assertEquals(-4, ErrorCodeMapper.toErrorCode(2));
        assertEquals(-2, ErrorCodeMapper.toErrorCode(0));
        assertEquals(-2, ErrorCodeMapper.toErrorCode(7));
    }

    private static void sample(ShakeDetector detector, float x, long millis) {
        detector.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, 0f, 0f}).setTimestamp(millis * 1_000_000L).build());
    }

    private static int count(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }
}
