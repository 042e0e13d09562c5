package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

/**
 * Runs the callback (the connection's keep-alive) once every interval, woken by alarms on the
 * elapsed-realtime clock. An interval under 15 minutes (900000 ms) uses a one-time ping alarm that
 * ConnectionAlarmReceiver sets again each time. A longer one uses an inexact repeating timeout
 * alarm (TimeoutAlarmReceiver) and a backup alarm 20 s after each due time (NetworkAlarmReceiver)
 * for when the repeating one comes late. With doze on API 23+, alarms that may fire while the
 * device idles are used. The receivers need this manager, so they are registered at run time, for
 * this app's own actions; the receivers and the scheduling methods lock on the manager.
 */
public final class KeepAliveManager {
    public final Context context;
    public final Runnable callback;
    public final int sdkVersion = Build.VERSION.SDK_INT;
    public final boolean alarmsEnabled;
    public final boolean useDoze;
    public final String pingAction;
    public final String networkAction;
    public final String timeoutAction;
    public final PendingIntent pingIntent;
    public final PendingIntent networkIntent;
    public final PendingIntent timeoutIntent;
    /** Time between keep-alives, ms; 0 until started. */
    public long interval;
    /** Time from a backup alarm to the next keep-alive, ms. */
    public long delay;
    /** When the next keep-alive is due, elapsed realtime ms. */
    public long nextTime;

    public KeepAliveManager(Context context, Runnable callback, boolean alarmsEnabled, boolean useDoze) {
        this.context = context;
        this.callback = callback;
        this.alarmsEnabled = alarmsEnabled;
        this.useDoze = useDoze;
        String prefix = context.getPackageName() + ".keepalive.";
        this.pingAction = prefix + "PING";
        this.networkAction = prefix + "NETWORK";
        this.timeoutAction = prefix + "TIMEOUT";
        this.pingIntent = AlarmScheduler.broadcast(context, pingAction);
        this.networkIntent = AlarmScheduler.broadcast(context, networkAction);
        this.timeoutIntent = AlarmScheduler.broadcast(context, timeoutAction);
        context.registerReceiver(new ConnectionAlarmReceiver(this), new IntentFilter(pingAction));
        context.registerReceiver(new NetworkAlarmReceiver(this), new IntentFilter(networkAction));
        context.registerReceiver(new TimeoutAlarmReceiver(this), new IntentFilter(timeoutAction));
    }

    /** Runs the callback every interval ms from now on, in place of any earlier schedule. */
    public synchronized void start(long interval) {
        stop();
        this.interval = interval;
        this.delay = interval;
        this.nextTime = SystemClock.elapsedRealtime() + interval;
        if (!alarmsEnabled) {
            return;
        }
        if (interval < 900000L) {
            if (sdkVersion >= 23 && useDoze) {
                AlarmScheduler.setIdle(context, nextTime, pingIntent);
            } else if (sdkVersion >= 19) {
                AlarmScheduler.setExact(context, nextTime, pingIntent);
            }
        } else if (sdkVersion >= 23 && useDoze) {
            AlarmScheduler.setIdleAlarm(context, nextTime, timeoutIntent);
        } else {
            scheduleRepeating(this, nextTime, interval);
            scheduleAt(this, nextTime + 20000L);
        }
    }

    /** Cancels the three alarms; the callback runs no more until start. */
    public synchronized void stop() {
        AlarmScheduler.cancel(context, pingIntent);
        AlarmScheduler.cancel(context, networkIntent);
        AlarmScheduler.cancel(context, timeoutIntent);
    }

    /** Sets the backup (network) alarm for triggerAt. */
    public static void scheduleAt(KeepAliveManager manager, long triggerAt) {
        AlarmScheduler.setExact(manager.context, triggerAt, manager.networkIntent);
    }

    /** Sets the timeout alarm to repeat every interval from triggerAt. */
    public static void scheduleRepeating(KeepAliveManager manager, long triggerAt, long interval) {
        AlarmScheduler.setRepeating(manager.context, triggerAt, interval, manager.timeoutIntent);
    }
}
