package app.core;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The traced sections open on one thread, innermost last.
 */
public final class CursorSession {
    private static final AtomicInteger cookies = new AtomicInteger();
    private final ArrayList<CursorPair> open = new ArrayList<>();

    /**
     * Opens a section under the label, continuing parent when given (for example on the thread a
     * callback runs on).
     */
    public CursorPair open(CursorPair parent, String label, int depth, int kind) {
        CursorPair pair = new CursorPair(this, parent, label, cookies.incrementAndGet());
        synchronized (open) {
            open.add(pair);
        }
        return pair;
    }

    /**
     * The innermost open section, or null.
     */
    public CursorPair getPair() {
        synchronized (open) {
            return open.isEmpty() ? null : open.get(open.size() - 1);
        }
    }

    void remove(CursorPair pair) {
        synchronized (open) {
            open.remove(pair);
        }
    }
}
