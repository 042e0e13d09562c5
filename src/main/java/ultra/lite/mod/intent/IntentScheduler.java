package ultra.lite.mod.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import app.core.AlarmScheduler;
import app.core.PeriodicJob;
import app.core.ScheduledTask;

/**
 * Schedules the app's intents; it needs the application context, set at start. A periodic job
 * (PeriodicJob, ScheduledTask) is an inexact repeating alarm that broadcasts the job's action (a
 * ScheduledTask's name) to this package every interval; the receiver registered for that action
 * runs the job.
 */
public final class IntentScheduler {
    public static volatile Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void schedule(final PeriodicJob job) {
        schedule(job.getAction(), job.getIntervalMillis(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                job.run(context);
            }
        });
    }

    public static void schedule(final ScheduledTask task) {
        schedule(task.getTaskName(), task.getIntervalMillis(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                task.execute(context);
            }
        });
    }

    private static void schedule(String action, long interval, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(action));
        AlarmScheduler.setRepeating(context, SystemClock.elapsedRealtime() + interval, interval,
                AlarmScheduler.broadcast(context, action));
    }
}
