/*
 * Wraps one MediaMuxer that writes a single video track and a single audio track. Calls must
 * follow the muxer's order: open, add tracks and set orientation, start, write samples, then stop.
 * stop also releases the muxer, so open must run again before reuse; started records whether
 * writing may proceed.
 */
package app.core;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;

public final class MediaMuxerSink implements MuxerWrapper {
    private int videoTrackIndex;
    private int audioTrackIndex;
    private MediaMuxer muxer;
    private boolean started;

    @Override // app.core.MuxerWrapper
    public final void open(String output) throws IOException {
        // Format 0 is MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4; opening resets started.
        this.muxer = new MediaMuxer(output, 0);
        this.started = false;
    }

    @Override // app.core.MuxerWrapper
    public final boolean isStarted() {
        return this.started;
    }

    @Override // app.core.MuxerWrapper
    public final void addVideoTrack(MediaFormat format) {
        // addTrack's index is kept so writeVideoSample sends each sample to this track. A second
        // call overwrites it.
        this.videoTrackIndex = this.muxer.addTrack(format);
    }

    @Override // app.core.MuxerWrapper
    public final void setOrientation(int orientation) {
        // MediaMuxer accepts the orientation hint only before start.
        this.muxer.setOrientationHint(orientation);
    }

    @Override // app.core.MuxerWrapper
    public final void addAudioTrack(MediaFormat format) {
        this.audioTrackIndex = this.muxer.addTrack(format);
    }

    @Override // app.core.MuxerWrapper
    public final void writeVideoSample(MediaSample data) {
        this.muxer.writeSampleData(this.videoTrackIndex, data.getByteBuffer(), data.getBufferInfo());
    }

    @Override // app.core.MuxerWrapper
    public final void writeAudioSample(MediaSample mediaSample) {
        this.muxer.writeSampleData(this.audioTrackIndex, mediaSample.getByteBuffer(), mediaSample.getBufferInfo());
    }

    @Override // app.core.MuxerWrapper
    public final void start() {
        this.muxer.start();
        this.started = true;
    }

    @Override // app.core.MuxerWrapper
    public final void stop() {
        this.muxer.stop();
        this.started = false;
        this.muxer.release();
    }
}
