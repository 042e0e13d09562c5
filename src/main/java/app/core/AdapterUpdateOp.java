package app.core;

/**
 * One adapter change for a RecyclerView: cmd 1 adds, 2 removes, 4 updates (with payload) and 8
 * moves. itemCount items from positionStart are affected; for a move, positionStart is the item's
 * old position and itemCount its new one.
 */
public final class AdapterUpdateOp {
    public int cmd;
    public int positionStart;
    public int itemCount;
    public Object payload;
}
