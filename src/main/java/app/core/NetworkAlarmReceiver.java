/*
 * Reacts to the manager's network action under its lock: it may arm an idle timeout alarm and, for
 * intervals of at least 900000 ms, sets the next time and a backup alarm before running the
 * callback.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class NetworkAlarmReceiver extends BroadcastReceiver {
    public final KeepAliveManager manager;

    public NetworkAlarmReceiver(KeepAliveManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(IntentActions.matches(action, this.manager.networkAction)) {
            synchronized(this.manager) {
                intent.getAction();
                SystemClock.elapsedRealtime();
                // Outside Doze mode the pending network alarm is cancelled; with Doze it is left
                // in place.
                if(!this.manager.useDoze) {
                    AlarmScheduler.cancel(this.manager.context, this.manager.networkIntent);
                }

                long triggerAt = SystemClock.elapsedRealtime() + this.manager.delay;
                // Only on SDK 23 or later, with alarms enabled and Doze in use, does the timeout
                // intent get an idle alarm at triggerAt.
                if(this.manager.alarmsEnabled && this.manager.sdkVersion >= 23 && this.manager.useDoze) {
                    AlarmScheduler.setIdleAlarm(this.manager.context, triggerAt, this.manager.timeoutIntent);
                }

                // Shorter intervals stop here without running the callback; the ping receiver
                // drives those.
                if(this.manager.interval < 900000L) {
                    return;
                }

                this.manager.nextTime = triggerAt;
                if(this.manager.alarmsEnabled && !this.manager.useDoze) {
                    // The backup alarm fires 20000 ms after triggerAt; for example, a delay of
                    // 5000 puts it 25 seconds from now.
                    KeepAliveManager.scheduleAt(this.manager, triggerAt + 20000L);
                }
            }

            this.manager.callback.run();
        }

    }
}
