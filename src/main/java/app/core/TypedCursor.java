package app.core;

/**
 * A record attached to a traced section (CursorPair): its type and its column values. The records
 * of a section are chained, newest first.
 */
public final class TypedCursor {
    public final Integer type;
    public final Object[] values;
    public final TypedCursor next;

    public TypedCursor(Integer type, Object[] values, TypedCursor next) {
        this.type = type;
        this.values = values;
        this.next = next;
    }

    public long getLong(int column, long defaultValue) {
        Object value = values[column];
        return value != null ? ((Number) value).longValue() : defaultValue;
    }

    public int getIntOr(int column, int defaultValue) {
        Object value = values[column];
        return value != null ? ((Number) value).intValue() : defaultValue;
    }

    public String getString(int column) {
        return (String) values[column];
    }

    public Object getObject(int column) {
        return values[column];
    }
}
