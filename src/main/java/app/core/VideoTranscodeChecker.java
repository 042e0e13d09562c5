package app.core;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class VideoTranscodeChecker {
    /**
     * When skipProbe is true, any item with a path counts as transcodable while the server is
     * available, without probing, and the answer is not cached. When skipProbe is false, the probe
     * result is stored on the item.
     */
    public static boolean isTranscodableVideo(MediaItem mediaItem, boolean skipProbe) {
        Boolean bool = mediaItem.mIsTranscodableVideo;
        if (bool == null) {
            boolean transcodable;
            String filePath = mediaItem.mFilePath;
            if (filePath == null || !TranscodeSupport.isAvailable()) {
                transcodable = false;
            } else if (skipProbe) {
                transcodable = true;
            } else {
                Context context = AppContext.instance.context;
                // Paths starting with "content" are parsed as URIs. Anything else is treated as a
                // local file path.
                Uri uri = filePath.startsWith("content") ? Uri.parse(filePath) : Uri.fromFile(new File(filePath));
                MediaExtractorWrapper mediaExtractorWrapper = new MediaExtractorWrapper(new MediaExtractor());
                transcodable = true;
                try {
                    mediaExtractorWrapper.extractor.setDataSource(context, uri, null);
                    ExtractorHelper.init(mediaExtractorWrapper);
                    ExtractorHelper.check(mediaExtractorWrapper);
                } catch (MediaSourceException | ExtractorException | IOException | IllegalArgumentException e) {
                    // Any of these failures marks the item as not transcodable instead of
                    // propagating.
                    transcodable = false;
                } finally {
                    // The extractor is released on every path, including failures.
                    mediaExtractorWrapper.extractor.release();
                }
            }
            bool = Boolean.valueOf(transcodable);
            if (!skipProbe) {
                mediaItem.mIsTranscodableVideo = bool;
            }
        }
        return bool.booleanValue();
    }
}
