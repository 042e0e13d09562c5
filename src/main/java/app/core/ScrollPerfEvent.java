package app.core;

/**
 * One closed scroll session as it is logged: its type, the frame figures, the frame rate, the list's
 * attributes as JSON, the memory at its start and end (null when not captured), when it was logged
 * and the index of the scroll.
 */
public final class ScrollPerfEvent {
    public final int scrollType;
    public final int totalFrames;
    public final float averageFrameMillis;
    public final int frameRate;
    public final String attributesJson;
    public final MemoryStats startMemory;
    public final MemoryStats endMemory;
    public final long timestamp;
    public final int scrollIndex;

    public ScrollPerfEvent(int scrollType, int totalFrames, float averageFrameMillis, int frameRate, String attributesJson, MemoryStats startMemory, MemoryStats endMemory, long timestamp, int scrollIndex) {
        this.scrollType = scrollType;
        this.totalFrames = totalFrames;
        this.averageFrameMillis = averageFrameMillis;
        this.frameRate = frameRate;
        this.attributesJson = attributesJson;
        this.startMemory = startMemory;
        this.endMemory = endMemory;
        this.timestamp = timestamp;
        this.scrollIndex = scrollIndex;
    }
}
