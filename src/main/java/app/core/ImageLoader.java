package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image saved on the device (LocalImagePaths) by its span off the main thread and hands
 * its bytes to a waiting burn on the main thread.
 */
public final class ImageLoader {
    public static void loadImage(ActiveSession viewHost, final long span, final BurnTask task) {
        IoExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes;
                try {
                    bytes = readImage(span);
                } catch (final IOException e) {
                    MainThreadExecutor.instance.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onLoadFailed(e);
                        }
                    });
                    return;
                }
                MainThreadExecutor.instance.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onLoaded(bytes);
                    }
                });
            }
        });
    }

    private static byte[] readImage(long span) throws IOException {
        String path = LocalImagePaths.instance.getPath(span);
        if (path == null) {
            throw new IOException("no saved image for " + span);
        }
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count == -1) {
                    throw new IOException("image file " + path + " ended early");
                }
                read += count;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
