package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler a component tree posts its main-thread work to.
 */
public final class MainThreadHandler extends Handler {
    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
