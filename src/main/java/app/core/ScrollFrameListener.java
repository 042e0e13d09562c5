package app.core;

/**
 * Told when a list starts scrolling, and when the scroll ends with the number of frames it drew.
 */
public interface ScrollFrameListener {
    void onScrollStart();

    void onScrollFrame(int frames);
}
