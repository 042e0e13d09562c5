package app.core;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The download speed of an app update (bytes per second, smoothed) and the times it was sampled
 * at; AppUpdateStateBuilder.updateSpeed moves it under its lock.
 */
public final class SpeedSampler {
    public final AtomicReference<Float> currentSpeed = new AtomicReference<>(0.0f);
    public long lastSampleTime;
    public long windowStartTime;
    public long sampleInterval;

    public SpeedSampler() {
        lastSampleTime = windowStartTime = SystemClock.elapsedRealtime();
    }
}
