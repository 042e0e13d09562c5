package app.core;

import android.os.Build;
import android.os.Trace;

/**
 * One open traced section (an async trace section where the platform has them): its label, the
 * section it continues, and the session of the thread that opened it.
 */
public final class CursorPair {
    public final CursorSession session;
    public final CursorPair parent;
    public final String label;
    public final int cookie;
    private boolean closed;
    /** Records attached to this section (newest first), and those it carries on from another thread. */
    public volatile TypedCursor primary;
    public volatile TypedCursor secondary;

    public CursorPair(CursorSession session, CursorPair parent, String label, int cookie) {
        this.session = session;
        this.parent = parent;
        this.label = label;
        this.cookie = cookie;
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.beginAsyncSection(label, cookie);
        }
    }

    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.endAsyncSection(label, cookie);
        }
        session.remove(this);
    }
}
