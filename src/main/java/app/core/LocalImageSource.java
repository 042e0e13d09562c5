package app.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the images that ship with the app (ids 101 to 104, see ScreenImageCache.isSpecialId):
 * their bytes come from the app, not from the gateway.
 */
public interface LocalImageSource {
    InputStream openStream(long imageId) throws IOException;
}
