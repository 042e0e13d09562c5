package app.core;

import android.content.Context;

/**
 * Base of the list layout helpers: a helper made for a context that tells the adapter positions
 * of the first and last children its layout shows.
 */
public abstract class LayoutHelperBase {
    public final Context context;

    public LayoutHelperBase(Context context) {
        this.context = context;
    }

    /** The adapter position of the first child laid out, or -1 when there is none. */
    public abstract int getFirstChildPosition();

    /** The adapter position of the last child laid out, or -1 when there is none. */
    public abstract int getLastChildPosition();
}
