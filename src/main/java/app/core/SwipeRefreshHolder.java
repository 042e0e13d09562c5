package app.core;

/**
 * The pull-to-refresh holder of a list: SnapRecyclerView keeps the one its owner configures it
 * with and hands it back to that owner.
 */
public class SwipeRefreshHolder {
}
