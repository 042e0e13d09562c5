package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ImageStats of the images being received, by image id, until their event is logged.
 */
public final class ImageStatsRegistry {
    public static final Map stats = new ConcurrentHashMap();

    private ImageStatsRegistry() {
    }

    /** The image's stats, made the first time they are asked for. */
    public static ImageStats get(long imageId) {
        ImageStats current = (ImageStats) stats.get(imageId);
        if (current == null) {
            current = new ImageStats(imageId);
            stats.put(imageId, current);
        }
        return current;
    }

    /**
     * A part of the image came (partNumber -1 for a block not sent as a numbered part): its length
     * counts towards the image, and a numbered part gets its length and waiting time.
     */
    public static void record(long imageId, int partNumber, int length) {
        ImageStats image = get(imageId);
        image.totalLength += length;
        if (partNumber >= 0) {
            PartStats part = image.get(partNumber);
            part.length = length;
            part.waitingTime = (int) (System.currentTimeMillis() - part.startTime);
            image.userWaitingTime += part.waitingTime;
        }
    }
}
