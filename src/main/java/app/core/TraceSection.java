package app.core;

import android.os.Trace;

/**
 * A platform trace section switched by pairs of calls on one thread: the first call of a pair
 * opens an "ImageFetchController" section when tracing is on, the second closes the section the
 * first opened.
 */
public final class TraceSection {
    private static final ThreadLocal<boolean[]> STATE = new ThreadLocal<boolean[]>() {
        @Override
        protected boolean[] initialValue() {
            // [0]: inside a pair; [1]: its section was opened.
            return new boolean[2];
        }
    };

    public static void toggle() {
        boolean[] state = STATE.get();
        if (!state[0]) {
            state[0] = true;
            state[1] = TraceSupport.isTracing();
            if (state[1]) {
                Trace.beginSection("ImageFetchController");
            }
        } else {
            state[0] = false;
            if (state[1]) {
                state[1] = false;
                Trace.endSection();
            }
        }
    }
}
