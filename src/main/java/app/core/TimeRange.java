/*
 * Immutable pair of start and end long values; nothing checks that start comes before end.
 */
package app.core;

public final class TimeRange
{
    public final long start;
    public final long end;

    public TimeRange(long l, long l1)
    {
        start = l;
        end = l1;
    }
}
