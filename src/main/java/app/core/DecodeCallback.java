/*
 * Finishes an image action by saving the task's bitmap into the shared media store when the task
 * asks for it. A media store entry is created first, then the bitmap is written into it through
 * the content resolver.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Finishes an image action on the main thread. With the save flag the image is stored in the
 * device's pictures as a JPEG.
 */
public final class DecodeCallback {
    public final void onDecoded(ImageDecodeTask task) {
        if (!task.isSave) {
            return;
        }
        Context context = AppContextHolder.get();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, task.imageId + ".jpg");
        // Insert returns null when no entry can be made; the bitmap is then not written at all.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Logger2.logError("DecodeCallback", null, "image " + task.imageId + " not saved: no media store entry");
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 90 on the 0 to 100 JPEG scale; try-with-resources closes the stream even
            // when compress throws.
            task.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger2.logError("DecodeCallback", e, "image " + task.imageId + " not saved");
        }
    }
}
