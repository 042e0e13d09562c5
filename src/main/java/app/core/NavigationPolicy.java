package app.core;

import android.util.SparseArray;

/**
 * How a screen is presented when it is shown, by the id the server sends. flags bit 2 means the
 * policy takes a short argument, read after the id. Each policy registers itself in BY_ID.
 */
public final class NavigationPolicy {
    public static final SparseArray BY_ID = new SparseArray();
    public final int id;
    public final int flags;

    public NavigationPolicy(int id, int flags) {
        this.id = id;
        this.flags = flags;
        BY_ID.put(id, this);
    }
}
