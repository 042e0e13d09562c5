package com.facebook.common.time;

import android.os.SystemClock;

import app.core.Clock3;

/**
 * Stand-in for the maker's RealtimeSinceBootClock (outside code no registry serves): milliseconds
 * since boot, counting deep sleep. A00 is the shared instance.
 */
public final class RealtimeSinceBootClock implements Clock3 {
    public static final RealtimeSinceBootClock A00 = new RealtimeSinceBootClock();

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
