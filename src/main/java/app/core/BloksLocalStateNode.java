package app.core;

import java.util.ArrayList;

/**
 * A Bloks node with local state, saved and restored with the screen state.
 */
public class BloksLocalStateNode extends ScrollContainer {
    public ArrayList state;
}
