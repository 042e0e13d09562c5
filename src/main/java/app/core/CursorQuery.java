package app.core;

/**
 * Looks records up in a chain of TypedCursor.
 */
public final class CursorQuery {
    /** The newest record of the type in the chain, or null. */
    public static TypedCursor find(TypedCursor head, Integer type) {
        for (TypedCursor cursor = head; cursor != null; cursor = cursor.next) {
            if (cursor.type.equals(type)) {
                return cursor;
            }
        }
        return null;
    }
}
