package app.core;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * A MediaExtractor with the video and audio tracks found in it (ExtractorHelper.init): their
 * indexes (-1 when absent) and formats.
 */
public final class MediaExtractorWrapper {
    public final MediaExtractor extractor;
    public int videoTrack = -1;
    public int audioTrack = -1;
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;

    public MediaExtractorWrapper(MediaExtractor extractor) {
        this.extractor = extractor;
    }
}
