/*
 * Layout helper tied to a TwoWayLayoutManager. Its first and last child position queries both
 * return -1, whatever the layout holds.
 */
package app.core;

import android.content.Context;

import org.lucasr.twowayview.TwoWayLayoutManager;

public final class TwoWayLayoutHelper extends LayoutHelperBase {
    public final TwoWayLayoutManager layoutManager;

    public TwoWayLayoutHelper(TwoWayLayoutManager twoWayLayoutManager, Context context) {
        super(context);
        this.layoutManager = twoWayLayoutManager;
    }

    @Override
    public final int getFirstChildPosition() {
        return -1;
    }

    @Override
    public final int getLastChildPosition() {
        return -1;
    }
}
