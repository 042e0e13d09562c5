package app.core;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * A codec's input or output buffer while it is taken: the codec's index for it, its bytes and its
 * buffer info.
 */
public final class MediaBuffer implements MediaSample {
    public final int index;
    private final ByteBuffer buffer;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public MediaBuffer(int index, ByteBuffer buffer) {
        this.index = index;
        this.buffer = buffer;
    }

    @Override
    public MediaCodec.BufferInfo getBufferInfo() {
        return bufferInfo;
    }

    @Override
    public void setBufferInfo(int offset, int size, long presentationTimeUs, int flags) {
        bufferInfo.set(offset, size, presentationTimeUs, flags);
    }

    @Override
    public ByteBuffer getByteBuffer() {
        return buffer;
    }
}
