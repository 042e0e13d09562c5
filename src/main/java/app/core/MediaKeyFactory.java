package app.core;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The MediaStore content URI of a gallery item, by its MediaStore id.
 */
public final class MediaKeyFactory {
    public static Uri create(MediaItem item) {
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), item.mUploadId);
    }
}
