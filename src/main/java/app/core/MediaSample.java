package app.core;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded or decoded sample of a track: its bytes and its MediaCodec buffer info (offset,
 * size, presentation time, flags).
 */
public interface MediaSample {
    MediaCodec.BufferInfo getBufferInfo();

    void setBufferInfo(int offset, int size, long presentationTimeUs, int flags);

    ByteBuffer getByteBuffer();
}
