package app.core;

import java.util.concurrent.Executors;

/**
 * The image loader's own queue, which notification image fetches may share (config 1043).
 */
public final class ImageLoader2 {
    public static final DecodeQueue queue = TaskQueueFactory.create("IMAGE-LOADER", Executors.newSingleThreadExecutor());
}
