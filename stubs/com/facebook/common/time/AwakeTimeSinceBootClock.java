// Stand-in for com.facebook.common.time.AwakeTimeSinceBootClock (outside code no registry serves):
// the clock of the time the device has been awake since boot, in milliseconds and nanoseconds.
package com.facebook.common.time;

import android.os.SystemClock;

import app.core.Clock;

public final class AwakeTimeSinceBootClock implements Clock {
    public static final AwakeTimeSinceBootClock INSTANCE = new AwakeTimeSinceBootClock();

    @Override
    public long now() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public long nowNanos() {
        return System.nanoTime();
    }
}
