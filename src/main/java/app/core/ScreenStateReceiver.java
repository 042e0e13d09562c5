/*
 * Tracks screen on and off broadcasts, keeping the latest screen state in a shared holder and
 * stamping the elapsed realtime only when that state actually flips.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.facebook.common.time.RealtimeSinceBootClock;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public final ScreenStateHolder state;
    public final RealtimeSinceBootClock clock;

    public ScreenStateReceiver(ScreenStateHolder state, RealtimeSinceBootClock clock) {
        this.state = state;
        this.clock = clock;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null) {
            if("android.intent.action.SCREEN_ON".equals(intent.getAction()) || "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                // True for SCREEN_ON and false for SCREEN_OFF, since the check above lets only
                // those two actions through.
                Boolean screenOn = Boolean.valueOf("android.intent.action.SCREEN_ON".equals(intent.getAction()));
                // getAndSet swaps in the new value and returns the previous one in one step, so
                // repeated identical broadcasts, such as two SCREEN_ON in a row, leave changedAt
                // unchanged.
                if(!screenOn.equals((Boolean) this.state.screenOn.getAndSet(screenOn))) {
                    this.state.changedAt.set(SystemClock.elapsedRealtime());
                }
            }

        }
    }
}
