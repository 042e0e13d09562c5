/*
 * Each request runs on the executor, fetching its modules one at a time and reporting each
 * module's start and end, then the request's overall state, to three recorders: the stats
 * recorder, a logger over SharedState and the returned future. A failed module does not stop the
 * rest; it only turns the request's state to failed. fetch records every kept module in the
 * previous-download preferences, which prefetch reads to request again modules the store no longer
 * reports installed.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipFile;

/**
 * Downloads modules over HTTP from the module server set in the preference "module_server_address"
 * ("host:port"): GET http://HOST:PORT/modules/NAME.zip. A download is checked (complete, a zip
 * holding assets/NAME/metadata.txt) and kept as app_modules/NAME_HASH/download.zip, HASH being
 * the start of its SHA-256. Each step is recorded for the stats, SharedState and the future.
 */
public final class ModuleDownloaderImpl extends ModuleDownloader {
    /**
     * Read on every fetch, so a changed address applies from the next module on.
     */
    public static final String SERVER_KEY = "module_server_address";
    public final Context context;
    public final ModuleDownloadHandler handler;
    public final DownloadDirectory directory;
    public final ExecutorService executor;
    public final DownloadMessageHandler messageHandler;

    public ModuleDownloaderImpl(Context context, ModuleDownloadHandler handler, DownloadDirectory directory,
            ExecutorService executor, DownloadMessageHandler messageHandler) {
        this.context = context;
        this.handler = handler;
        this.directory = directory;
        this.executor = executor;
        this.messageHandler = messageHandler;
    }

    @Override
    public DownloadFuture download(final DownloadRequest request) {
        // The future is returned before any fetch runs; the queued task reports to it through a
        // FutureDelegate.
        final DownloadFuture future = new DownloadFuture();
        final StatsRecorderDelegate stats = handler.statsRecorder;
        final DownloadEventRecorder[] recorders = {
                stats, new LoggerDelegate(SharedState.get()), new FutureDelegate(future)};
        // The request is marked pending on the caller's thread, before the task is queued.
        stats.markPending(request.requestId, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The request state starts as done and can only move to failed; one failed module
                // out of three makes the whole request failed.
                int state = STATE_DONE;
                for (String module : request.modules) {
                    for (DownloadEventRecorder recorder : recorders) {
                        recorder.recordStart(request.requestId, module);
                    }
                    int moduleState = STATE_DONE;
                    // fetch reports each of its checks as an IOException, so any of them fails
                    // only this module and the loop moves on.
                    try {
                        fetch(module);
                    } catch (IOException e) {
                        Logger2.error("ModuleDownloader", e, "Download of module " + module + " failed");
                        moduleState = STATE_FAILED;
                        state = STATE_FAILED;
                    }
                    for (DownloadEventRecorder recorder : recorders) {
                        recorder.recordEnd(request.requestId, module, moduleState);
                    }
                }
                // Each recorder gets the final state once, after every module has been tried.
                for (DownloadEventRecorder recorder : recorders) {
                    recorder.completeWithState(request.requestId, request, state);
                }
            }
        });
        return future;
    }

    /**
     * Downloads again the modules downloaded before whose files are gone.
     */
    @Override
    public void prefetch() throws IOException {
        // These preferences map module names to the time fetch last kept them.
        SharedPrefs prefs = handler.prefsFactory.getPrefs(ModuleStatusSource.PREV_DOWNLOAD);
        SharedPrefs.ensureLoaded(prefs);
        ModuleStore store = new ModuleStore(context, null, directory);
        Set<String> missing = new HashSet<>();
        // Module indexes 0 to 9 are checked; a module counts as missing when it has a recorded
        // download but the store does not report it installed.
        for (int i = 0; i < 10; i++) {
            String module = com.facebook.voltron.metadata.VoltronModuleMetadata.A02(i);
            if (prefs.contains(module) && !store.isInstalled(module)) {
                missing.add(module);
            }
        }
        if (!missing.isEmpty()) {
            // All missing modules are asked for together in one request.
            download(new DownloadRequest(missing, null, "prefetch"));
        }
    }

    /**
     * Fetches, checks and keeps one module.
     */
    private void fetch(String module) throws IOException {
        // A null or empty address fails the module before any connection is opened.
        String server = Preferences.getString(SERVER_KEY, null);
        if (server == null || server.isEmpty()) {
            throw new IOException("no module server set in " + SERVER_KEY);
        }
        // The root is created when absent; an existing directory skips mkdirs.
        if (!directory.root.isDirectory() && !directory.root.mkdirs()) {
            throw new IOException("cannot mkdirs: " + directory.root);
        }
        // The body lands in NAME.zip.tmp under the root first; ModuleCleaner deletes such files
        // when they are left behind.
        File tmp = new File(directory.root, module + ".zip.tmp");
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        long count = 0;
        HttpURLConnection connection =
                (HttpURLConnection) new URL("http://" + server + "/modules/" + module + ".zip").openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("module server answered " + connection.getResponseCode() + " for " + module);
            }
            // getContentLengthLong gives -1 when the server sends no length, which skips the size
            // check below.
            long expected = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                // The digest and count take exactly the bytes written, so the hash covers the
                // whole stored file.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                    count += read;
                }
            }
            // A body of another size than announced, for example 500 bytes of 1000, fails the
            // module.
            if (expected >= 0 && expected != count) {
                throw new IOException("module " + module + " is " + count + " bytes of " + expected);
            }
        } finally {
            // The connection is closed whether the body was read fully or an exception left the
            // block.
            connection.disconnect();
        }
        // Opening as a zip also fails for a body that is not a zip; that error and a missing
        // metadata entry both delete the temp file and rethrow.
        try (ZipFile zip = new ZipFile(tmp)) {
            if (zip.getEntry("assets/" + module + "/metadata.txt") == null) {
                throw new IOException("module " + module + " has no metadata.txt");
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        StringBuilder hash = new StringBuilder();
        byte[] sum = digest.digest();
        // HASH is the first 8 digest bytes as 16 lower-case hex digits, two per byte.
        for (int i = 0; i < 8; i++) {
            hash.append(String.format("%02x", sum[i]));
        }
        directory.ensureModuleDir(module, hash.toString());
        File dir = directory.getModuleDir(module, hash.toString());
        File target = new File(dir, ModuleStore.DOWNLOAD_FILE);
        // On a failed rename the temp file is deleted so it does not linger in the root.
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("renaming " + tmp + " to " + target + " failed");
        }
        // Touching the directory makes it the newest of its module, so ModuleCleaner keeps it and
        // deletes directories of older hashes.
        dir.setLastModified(System.currentTimeMillis());
        SharedPrefs prefs = handler.prefsFactory.getPrefs(ModuleStatusSource.PREV_DOWNLOAD);
        SharedPrefs.ensureLoaded(prefs);
        PrefsEditor editor = new PrefsEditor(prefs);
        SharedPrefs.checkKey(module);
        // The keep time is stored under the module's name, which prefetch later looks up with
        // contains.
        editor.changes.put(module, System.currentTimeMillis());
        editor.apply();
    }
}
