/*
 * Scans one file into the media store: once connected it scans the uri's path and disconnects when
 * the scan completes. connect() is never called here, so uri must be set before connecting.
 */
package app.core;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanWrapper implements MediaScannerConnection.MediaScannerConnectionClient {
    public Uri uri;
    public final MediaScannerConnection connection;

    @Override
    public final void onMediaScannerConnected() {
        this.connection.scanFile(this.uri.getPath(), null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        this.connection.disconnect();
    }

    public MediaScanWrapper(Context context) {
        this.connection = new MediaScannerConnection(context, this);
    }
}
