package app.core;

/**
 * The timing of an animation: its frame count, each frame's duration and its loop count.
 */
public interface FrameInfoProvider {
    int getFrameCount();

    int getFrameDurationMs(int frameIndex);

    int getLoopCount();
}
