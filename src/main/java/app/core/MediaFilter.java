package app.core;

/**
 * What a gallery load asks for: '|'-separated GLOB patterns the file path must all match (null or
 * empty for any), an exclusive upper bound on date_added (Integer.MAX_VALUE for none), a JSON array
 * of {time_after_sec, time_before_sec} ranges (null for any), the row offset, and which fields each
 * listed item reports.
 */
public final class MediaFilter {
    public String pathPatterns;
    public int beforeTime = Integer.MAX_VALUE;
    public String timeRanges;
    public int offset;
    public boolean includeDuration;
    public boolean includePath;
    public boolean includeSize;
    public boolean includeTranscodable;
}
