package app.core;

import java.io.Closeable;

/**
 * A decoded image that holds memory until it is closed.
 */
public interface CloseableImage extends Closeable {
    /** How complete the image is; a complete one unless the image says otherwise. */
    default QualityInfo getQuality() {
        return QualityInfo.FULL_QUALITY;
    }
}
