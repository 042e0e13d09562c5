package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Send on the screencast panel: ends the recording, takes the panel away, and offers the video to
 * the apps that can send it. The video is handed over as a MediaStore copy, since other apps
 * cannot read the cache file.
 */
public final class SendClickListener implements View.OnClickListener {
    public final Context context;
    public final ControlPanelLayout panel;
    public final File videoFile;

    public SendClickListener(Context context, ControlPanelLayout panel, File videoFile) {
        this.context = context;
        this.panel = panel;
        this.videoFile = videoFile;
    }

    @Override
    public void onClick(View view) {
        ScreencastSession.finish();
        panel.dismiss();
        Uri videoUri;
        try {
            videoUri = publish();
        } catch (IOException | RuntimeException e) {
            Logger2.error("SendClickListener", e, "could not hand over the screencast");
            ToastHelper.showToast(context, "Could not share the screen recording");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("video/mp4");
        send.putExtra(Intent.EXTRA_STREAM, videoUri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, "Send screen recording");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Copies the video into the MediaStore's videos; the new entry's URI. */
    private Uri publish() throws IOException {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "screencast_" + System.currentTimeMillis() + ".mp4");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("MediaStore refused the video");
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            throw new IOException("MediaStore gave no stream for " + uri);
        }
        InputStream in = new FileInputStream(videoFile);
        try {
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
        return uri;
    }
}
