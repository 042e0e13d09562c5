/*
 * Handles the keep-alive ping alarm for intervals under 900000 ms (15 minutes): under the
 * manager's lock it sets the next ping time and re-arms a one-shot alarm, then runs the manager
 * callback outside the lock.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class ConnectionAlarmReceiver extends BroadcastReceiver {
    public final KeepAliveManager manager;

    public ConnectionAlarmReceiver(KeepAliveManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts whose action does not match the ping action are ignored.
        if(IntentActions.matches(action, this.manager.pingAction)) {
            synchronized(this.manager) {
                intent.getAction();
                SystemClock.elapsedRealtime();
                long interval = this.manager.interval;
                // Intervals of 900000 ms or more go through the timeout alarm path instead;
                // returning here also skips the callback.
                if(interval >= 900000L) {
                    return;
                }

                // Example: an interval of 60000 sets the next ping one minute from now; below SDK
                // 19 no alarm is re-armed here.
                long nextTime = SystemClock.elapsedRealtime() + interval;
                this.manager.nextTime = nextTime;
                if(this.manager.alarmsEnabled) {
                    int sdkVersion = this.manager.sdkVersion;
                    if(sdkVersion >= 23 && this.manager.useDoze) {
                        AlarmScheduler.setIdle(this.manager.context, nextTime, this.manager.pingIntent);
                    } else if(sdkVersion >= 19) {
                        AlarmScheduler.setExact(this.manager.context, nextTime, this.manager.pingIntent);
                    }
                }
            }

            this.manager.callback.run();
        }

    }
}
