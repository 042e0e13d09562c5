package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Where the image controller gets decoded images: the memory cache of decoded images (null for
 * none) and the host that holds the images' bytes. A fetch decodes the held bytes with the
 * platform decoder and keeps the image in the memory cache under the request's key.
 */
public final class ImageCacheProvider {
    public final DecodedImageCache memoryCache;
    public final FetchHost host;

    public ImageCacheProvider(DecodedImageCache memoryCache, FetchHost host) {
        this.memoryCache = memoryCache;
        this.host = host;
    }

    /**
     * Decodes the image the request names, on the calling thread. The result is final: the image,
     * or the failure when the host does not hold the image or its bytes do not decode.
     */
    public FetchResult fetchDecodedImage(FetchRequest request) {
        FetchResult result = new FetchResult();
        ImageRecord record = host.getImage(request.requestId, false);
        if (record == null) {
            result.setFailure(new IllegalStateException("image " + request.requestId + " is not held"));
            return result;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(record.getData(), 0, record.getPayloadLength());
        if (bitmap == null) {
            result.setFailure(new IOException("image " + request.requestId + " did not decode"));
            return result;
        }
        CloseableReference image = CloseableReference.of(new BitmapImage(bitmap), CloseableReference.releaser);
        if (memoryCache != null && request.cacheKey != null && !request.skipCache) {
            memoryCache.put(request.cacheKey, image);
        }
        result.setResult(image, true);
        return result;
    }
}
