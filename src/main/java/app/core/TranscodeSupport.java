package app.core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether this device can transcode videos for upload: it needs an H.264 ("video/avc") encoder.
 * The codec list is looked through once.
 */
public final class TranscodeSupport {
    private static Boolean available;

    public static synchronized boolean isAvailable() {
        if (available == null) {
            boolean found = false;
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        found = true;
                    }
                }
            }
            available = found;
        }
        return available;
    }
}
