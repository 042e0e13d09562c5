/*
 * Declares the operations of a media codec: configure it with a format, optionally with buffers;
 * attach it to a context and callback; queue input and take output buffers; seek, report its name,
 * type, format and buffer count; and release it. The two take methods wait up to the given timeout
 * in milliseconds and can be interrupted.
 */
package app.core;

import android.content.Context;
import android.media.MediaFormat;

import java.util.List;

public interface MediaCodecApi
{
    public MediaBuffer takeInputBuffer(long timeoutMs) throws InterruptedException;

    public MediaBuffer takeOutputBuffer(long timeoutMs) throws InterruptedException;

    public void release();

    public String getCodecName();

    public String getMimeType();

    public MediaFormat getOutputFormat();

    public int getBufferCount();

    public boolean isRunning();

    public void configure(MediaFormat mediaFormat);

    public void configureWithBuffers(MediaFormat mediaFormat, List list);

    public void attach(Context context, CodecCallback codecCallback);

    public void queueInput(MediaBuffer mediaBuffer);

    public void releaseBuffer(MediaBuffer mediaBuffer);

    public void seekTo(long timeUs);
}
