/*
 * Runs each registered task whose interval has passed, keeping the last run time per task name in
 * a shared map. Nothing here schedules runPending, so it must be called again and again from
 * outside.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the periodic tasks whose interval has passed since their last run.
 */
public final class TaskRunner {
    public static final List<ScheduledTask> tasks = new CopyOnWriteArrayList<>();
    private static final Map<String, Long> lastRun = new ConcurrentHashMap<>();

    public static void runPending() {
        Context context = AppContextHolder.get();
        long now = System.currentTimeMillis();
        for (ScheduledTask task : tasks) {
            Long last = lastRun.get(task.getTaskName());
            // A task never run before runs at once. With an interval of 60000 and a last run at
            // 1000, it runs again from now = 61000 on.
            if (last == null || now - last >= task.getIntervalMillis()) {
                lastRun.put(task.getTaskName(), now);
                task.execute(context);
            }
        }
    }
}
