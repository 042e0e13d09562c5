/*
 * A data record holding five long timing values, named for start, play, buffer, seek and end.
 */
package app.core;

public final class PlaybackTimings extends DataRecord {
    public long bufferMs;
    public long endMs;
    public long playMs;
    public long seekMs;
    public long startMs;
}
