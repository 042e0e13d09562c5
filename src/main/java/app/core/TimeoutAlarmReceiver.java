/*
 * Handles the timeout alarm for intervals of at least 900000 ms: under the manager's lock it
 * ignores early firings, advances the next time and re-arms alarms, then runs the callback.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class TimeoutAlarmReceiver extends BroadcastReceiver {
    public final KeepAliveManager manager;

    public TimeoutAlarmReceiver(KeepAliveManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(IntentActions.matches(action, this.manager.timeoutAction)) {
            synchronized(this.manager) {
                intent.getAction();
                SystemClock.elapsedRealtime();
                long interval = this.manager.interval;
                if(interval < 900000L) {
                    return;
                }

                long now = SystemClock.elapsedRealtime();
                // Example: with nextTime 100000, a firing at 95000 returns here without the
                // callback; a firing at 100000 sets nextTime to 100000 plus the interval.
                if(now < this.manager.nextTime) {
                    return;
                }

                this.manager.nextTime = now + interval;
                // Cancelled before re-arming; when alarms are disabled nothing is re-armed, but
                // the callback still runs.
                AlarmScheduler.cancel(this.manager.context, this.manager.timeoutIntent);
                if(this.manager.alarmsEnabled) {
                    KeepAliveManager.scheduleRepeating(this.manager, this.manager.nextTime, this.manager.interval);
                    // The backup one-shot alarm fires 20000 ms after the repeating alarm's first
                    // trigger.
                    KeepAliveManager.scheduleAt(this.manager, this.manager.nextTime + 20000L);
                }
            }

            this.manager.callback.run();
        }

    }
}
