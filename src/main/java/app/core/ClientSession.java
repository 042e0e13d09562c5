package app.core;

import android.util.SparseArray;

/**
 * The session's window as push handling sees it: the screen shown now and its params by id
 * (param 185 names the open thread, "t_" plus its id). current is the running session, null
 * when none runs.
 */
public final class ClientSession {
    public static volatile ClientSession current;

    public final Window window = new Window();

    /** The session's window. */
    public static final class Window {
        public volatile Screen currentScreen = new Screen();
    }

    /** A screen and its params. */
    public static final class Screen {
        public final Params params = new Params();
    }

    /** Screen params by id. */
    public static final class Params {
        public final SparseArray<String> values = new SparseArray<>();

        public String getString(int id) {
            return values.get(id);
        }
    }
}
