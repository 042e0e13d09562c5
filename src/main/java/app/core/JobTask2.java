package app.core;

import android.content.ComponentName;

/** A job for one component, under a job id. */
public abstract class JobTask2 {
    public final ComponentName componentName;
    public int jobId;

    public JobTask2(ComponentName componentName) {
        this.componentName = componentName;
    }

    public void setJobId(int id) {
        jobId = id;
    }
}
