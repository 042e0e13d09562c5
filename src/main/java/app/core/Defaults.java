package app.core;

public final class Defaults
{
    /**
     * Sentinel for no index. Any real list position is 0 or higher.
     */
    public static int noIndex = -1;
}
