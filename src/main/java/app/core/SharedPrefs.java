/*
 * Keeps one preferences file's values in a map that is loaded lazily and guarded by the instance's
 * own monitor, which every getter and applyChanges hold. An editor's changes go through
 * applyChanges, which returns a JSON snapshot; passing that snapshot to write then puts it on disk
 * under a second monitor, the File object. Disk writes therefore never block readers, and
 * in-memory state stays consistent whether or not a write succeeds.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One light preferences file: its values are read from disk on first use, changed through a
 * PrefsEditor, and written back as a JSON object.
 */
public final class SharedPrefs {
    public final File file;
    public final Executor executor;
    private Map<String, Object> values;

    public SharedPrefs(File file, Executor executor) {
        this.file = file;
        this.executor = executor;
    }

    /**
     * Reads the file once; a missing or unreadable file starts empty.
     */
    public static void ensureLoaded(SharedPrefs prefs) {
        // This is the same monitor the synchronized methods hold, so calls from get inside getInt
        // or getLong re-enter it rather than deadlock.
        synchronized (prefs) {
            if (prefs.values != null) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            if (prefs.file.isFile()) {
                try (InputStream in = new FileInputStream(prefs.file)) {
                    // The array is sized from the file length at open, and the loop reads until it
                    // is full or the stream ends; only the n bytes actually read are decoded.
                    byte[] data = new byte[(int) prefs.file.length()];
                    int n = 0;
                    while (n < data.length) {
                        int read = in.read(data, n, data.length - n);
                        if (read < 0) break;
                        n += read;
                    }
                    JSONObject json = new JSONObject(new String(data, 0, n, StandardCharsets.UTF_8));
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, json.get(key));
                    }
                } catch (IOException | JSONException e) {
                    // The error is only logged, and values is still assigned below, so a damaged
                    // file is not retried on later calls.
                    Logger2.error("SharedPrefs", e, "Could not read " + prefs.file);
                }
            }
            // Assigning values even after a failure is what makes the file be read at most once
            // per instance.
            prefs.values = map;
        }
    }

    public static void checkKey(String key) {
        if (key == null) {
            throw new IllegalArgumentException("null key");
        }
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object value = get(key);
        // Any numeric type is accepted and narrowed, so a stored 3.7 returns 3, and a long beyond
        // the int range is truncated; a non-number gives the default.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public synchronized long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public synchronized boolean contains(String key) {
        return get(key) != null;
    }

    private Object get(String key) {
        ensureLoaded(this);
        return values.get(key);
    }

    /**
     * Applies an editor's changes in memory; a null value removes the key.
     */
    synchronized JSONObject applyChanges(Map<String, Object> changes) {
        ensureLoaded(this);
        for (Map.Entry<String, Object> change : changes.entrySet()) {
            if (change.getValue() == null) {
                values.remove(change.getKey());
            } else {
                values.put(change.getKey(), change.getValue());
            }
        }
        // The snapshot is built while the instance lock is held, so write serializes exactly this
        // state even if more edits arrive meanwhile.
        return new JSONObject(values);
    }

    /**
     * Writes a snapshot to a temporary file and renames it over the old one.
     */
    boolean write(JSONObject snapshot) {
        // Locking the File rather than the instance serializes writers of the same file without
        // blocking reads or edits.
        synchronized (file) {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(snapshot.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Logger2.error("SharedPrefs", e, "Could not write " + file);
                return false;
            }
            // Returns false when the rename fails, leaving the previous file in place.
            return tmp.renameTo(file);
        }
    }
}
