/*
 * An immutable pair of start and end values; their order is not checked.
 */
package app.core;

public final class TimeRange
{
    public final long start;
    public final long end;

    public TimeRange(long start, long end)
    {
        this.start = start;
        this.end = end;
    }
}
