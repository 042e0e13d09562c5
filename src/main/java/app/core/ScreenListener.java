package app.core;

/**
 * Told by the screen image cache each time an image it holds is updated (received or fetched),
 * by the image's id.
 */
public interface ScreenListener {
    void onUpdate(long imageId);
}
