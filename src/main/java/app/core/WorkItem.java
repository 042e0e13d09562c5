package app.core;

import android.content.Intent;

/** One queued piece of work of a work service: its intent, and its completion. */
public interface WorkItem {
    void completeWork();

    Intent getIntent();
}
