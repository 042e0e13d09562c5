package app.core;

import android.os.Process;

/** The id of the UI thread, taken where the manager is made and updated when it moves. */
public final class UiThreadManager {
    public volatile int threadId = Process.myTid();
}
