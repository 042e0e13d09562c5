package app.core;

/**
 * The kind of a queued child change, in the order ScreenUpdater switches on their ordinals: an
 * insert, an update in place, a move to a new position, a removal.
 */
public enum ChangeKind {
    INSERT,
    UPDATE,
    RELOCATE,
    REMOVE
}
