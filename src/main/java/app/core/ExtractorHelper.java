package app.core;

import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * Checks a media file opened in a MediaExtractorWrapper before it is transcoded.
 */
public final class ExtractorHelper {
    /** Finds the first video and audio tracks; a file without a video track is refused. */
    public static void init(MediaExtractorWrapper wrapper) throws MediaSourceException {
        int count = wrapper.extractor.getTrackCount();
        for (int track = 0; track < count; track++) {
            MediaFormat format = wrapper.extractor.getTrackFormat(track);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime == null) {
                continue;
            }
            if (mime.startsWith("video/") && wrapper.videoTrack < 0) {
                wrapper.videoTrack = track;
                wrapper.videoFormat = format;
            } else if (mime.startsWith("audio/") && wrapper.audioTrack < 0) {
                wrapper.audioTrack = track;
                wrapper.audioFormat = format;
            }
        }
        if (wrapper.videoTrack < 0) {
            throw new MediaSourceException("No video track in " + count + " tracks");
        }
    }

    /** Refuses a file whose video or audio track has no decoder on this device. */
    public static void check(MediaExtractorWrapper wrapper) throws ExtractorException {
        MediaCodecList codecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        if (codecs.findDecoderForFormat(withoutFrameRate(wrapper.videoFormat)) == null) {
            throw new ExtractorException("No decoder for " + wrapper.videoFormat.getString(MediaFormat.KEY_MIME));
        }
        if (wrapper.audioFormat != null && codecs.findDecoderForFormat(withoutFrameRate(wrapper.audioFormat)) == null) {
            throw new ExtractorException("No decoder for " + wrapper.audioFormat.getString(MediaFormat.KEY_MIME));
        }
    }

    /** findDecoderForFormat refuses a format naming a frame rate on API 21, so a copy without it is asked. */
    private static MediaFormat withoutFrameRate(MediaFormat format) {
        MediaFormat copy = new MediaFormat();
        copy.setString(MediaFormat.KEY_MIME, format.getString(MediaFormat.KEY_MIME));
        if (format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
            copy.setInteger(MediaFormat.KEY_WIDTH, format.getInteger(MediaFormat.KEY_WIDTH));
            copy.setInteger(MediaFormat.KEY_HEIGHT, format.getInteger(MediaFormat.KEY_HEIGHT));
        }
        if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
            copy.setInteger(MediaFormat.KEY_SAMPLE_RATE, format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        }
        if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            copy.setInteger(MediaFormat.KEY_CHANNEL_COUNT, format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        }
        return copy;
    }
}
