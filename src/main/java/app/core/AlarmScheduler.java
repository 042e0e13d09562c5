package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Sets and cancels wake-up alarms on the elapsed-realtime clock (the clock of
 * SystemClock.elapsedRealtime). From API 31 an exact alarm needs the app's exact-alarm grant;
 * without it the alarm is set inexact instead.
 */
public final class AlarmScheduler {
    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static boolean canSetExact(AlarmManager alarms) {
        return Build.VERSION.SDK_INT < 31 || alarms.canScheduleExactAlarms();
    }

    /** An exact alarm that also fires while the device idles in doze (API 23+). */
    public static void setIdle(Context context, long triggerAt, PendingIntent operation) {
        AlarmManager alarms = alarms(context);
        if (canSetExact(alarms)) {
            alarms.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, operation);
        } else {
            alarms.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, operation);
        }
    }

    /** An exact alarm (API 19+). */
    public static void setExact(Context context, long triggerAt, PendingIntent operation) {
        AlarmManager alarms = alarms(context);
        if (canSetExact(alarms)) {
            alarms.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, operation);
        } else {
            alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, operation);
        }
    }

    /** An inexact alarm that also fires while the device idles in doze (API 23+). */
    public static void setIdleAlarm(Context context, long triggerAt, PendingIntent operation) {
        alarms(context).setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, operation);
    }

    /** An inexact alarm that repeats every interval from triggerAt. */
    public static void setRepeating(Context context, long triggerAt, long interval, PendingIntent operation) {
        alarms(context).setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, interval, operation);
    }

    /** A broadcast of the given action to this app's own package, to hand to an alarm. */
    public static PendingIntent broadcast(Context context, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancel(Context context, PendingIntent operation) {
        alarms(context).cancel(operation);
    }
}
