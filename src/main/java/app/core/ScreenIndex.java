/*
 * Immutable pair of an MScreen and an int index, both fixed by the constructor.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

public final class ScreenIndex {
    public final MScreen screen;

    public final int index;

    public ScreenIndex(MScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }
}
