package app.core;

/**
 * The timing of one image the gateway sends in parts, for its "ema_photo_perf" event; parts holds
 * a PartStats by part number.
 */
public final class ImageStats {
    public final long imageId;
    public int width;
    public int height;
    public int transparency;
    public int requestType;
    public int totalLength;
    public int userWaitingTime;
    public int pendingRequestTime;
    public final IntKeyedMap parts = new IntKeyedMap(4);

    public ImageStats(long imageId) {
        this.imageId = imageId;
    }

    /** The stats of the part, made the first time it is asked for. */
    public PartStats get(int partNumber) {
        PartStats part = (PartStats) parts.get(partNumber);
        if (part == null) {
            part = new PartStats();
            parts.put(partNumber, part);
        }
        return part;
    }
}
