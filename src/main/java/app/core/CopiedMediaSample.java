/*
 * Takes an independent snapshot of another MediaSample. Its bytes go into a newly allocated direct
 * buffer and its BufferInfo values into a fresh BufferInfo, so later changes to the source's info
 * or buffer position do not reach this copy.
 */
package app.core;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public final class CopiedMediaSample implements MediaSample {
    private ByteBuffer buffer;
    private MediaCodec.BufferInfo bufferInfo;

    public CopiedMediaSample(MediaSample target) {
        ByteBuffer data = target.getByteBuffer();
        ByteBuffer newBuffer = ByteBuffer.allocateDirect(data.limit());
        // Reading through a read-only view leaves the source buffer's position untouched. The
        // bytes from its position to its limit are copied, so position 0 with limit 1024 copies
        // 1024 bytes.
        newBuffer.put(data.asReadOnlyBuffer());
        this.buffer = newBuffer;
        this.bufferInfo = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo info = target.getBufferInfo();
        this.bufferInfo.set(info.offset, info.size, info.presentationTimeUs, info.flags);
    }

    @Override
    public final MediaCodec.BufferInfo getBufferInfo() {
        return bufferInfo;
    }

    @Override
    public final void setBufferInfo(int offset, int size, long presentationTimeUs, int flags) {
        // Changes only this copy's BufferInfo object, not the one held by the source sample.
        bufferInfo.set(offset, size, presentationTimeUs, flags);
    }

    @Override
    public final ByteBuffer getByteBuffer() {
        return buffer;
    }
}
