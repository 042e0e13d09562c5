/*
 * Holds two synchronized running totals that start at -1 and change only while enabled is true.
 */
package app.core;

public final class DualCounter
{
    public boolean enabled = false;
    public long primaryTotal = -1L;
    public long secondaryTotal = -1L;

    public final synchronized long getPrimaryTotal()
    {
        return primaryTotal;
    }

    public final synchronized void add(long primaryDelta, long secondaryDelta)
    {
        if (enabled)
        {
            // Totals start from -1, so a first add of 5 gives 4.
            primaryTotal += primaryDelta;
            secondaryTotal += secondaryDelta;
        }
    }
}
