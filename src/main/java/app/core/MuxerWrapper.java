package app.core;

import android.media.MediaFormat;

import java.io.IOException;

/**
 * Writes the video and audio samples of a transcode into one output file: open it, add the
 * tracks, start, write samples, stop.
 */
public interface MuxerWrapper {
    void open(String output) throws IOException;

    boolean isStarted();

    void addVideoTrack(MediaFormat format);

    void setOrientation(int orientation);

    void addAudioTrack(MediaFormat format);

    void writeVideoSample(MediaSample sample);

    void writeAudioSample(MediaSample sample);

    void start();

    void stop();
}
