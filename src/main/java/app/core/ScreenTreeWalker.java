package app.core;

import com.moblica.common.xmob.ui.MScreen;

/**
 * Walks a shown screen for a filter; with no start node the walk starts at the screen itself.
 */
public final class ScreenTreeWalker {
    private ScreenTreeWalker() {
    }

    public static void visit(MScreen screen, ViewNode start, FieldChangeFilter filter) {
        filter.visit(start != null ? start : screen);
    }
}
