package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.facebook.common.time.RealtimeSinceBootClock;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Whether the screen is on, and when (elapsed realtime, ms) that last changed. A
 * ScreenStateReceiver keeps both; screen on/off broadcasts reach only receivers registered at run
 * time, so the holder registers it.
 */
public final class ScreenStateHolder {
    public final AtomicReference<Boolean> screenOn;
    public final AtomicLong changedAt;

    public ScreenStateHolder(Context context, RealtimeSinceBootClock clock) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.screenOn = new AtomicReference<>(power.isInteractive());
        this.changedAt = new AtomicLong(clock.now());
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new ScreenStateReceiver(this, clock), filter);
    }
}
