/*
 * Pairs a literal value with a long timestamp so that collections of these items sort in ascending
 * timestamp order.
 */
package app.core;

public final class TimestampedItem implements Comparable {
    public final LiteralValue item;
    public final long timestamp;

    public TimestampedItem(LiteralValue item, long timestamp) {
        this.item = item;
        this.timestamp = timestamp;
    }

    @Override
    public final int compareTo(Object other) {
        // Comparing against any other type throws ClassCastException here.
        TimestampedItem otherItem = (TimestampedItem)other;
        return Long.compare(this.timestamp, otherItem.timestamp);
    }
}
