package app.core;

/**
 * Told when a list item's action buffer is due: the list bound an item ahead of the shown one, or
 * scrolled to the item's key.
 */
public interface ItemChangeListener {
    void onChanged(ActionBuffer buffer, int index, int offset, Integer kind, short id);
}
