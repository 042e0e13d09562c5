/*
 * Maps string keys to per-key locations under a base directory and manages cache entries there.
 * create wipes and recreates an entry's data location, then writes a JSON metafile. get returns an
 * entry only when it carries info, remove deletes the data location, and list reports the base
 * directory's child names. Each call builds a fresh CreatedEntry for the key, so no entry state is
 * kept between calls.
 */
package ultra.lite.mod.video.cache;

import core.CacheStorage;
import core.CreatedEntry;
import core.EntryInfo;
import app.core.CacheEntry;
import app.core.FileDeleter;
import app.core.Logger2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores each cache entry as a directory named by its key directly under baseDir.
 */
public final class ChunkedPartialFileStorage implements CacheStorage {
  public final File baseDir;

  public ChunkedPartialFileStorage(File baseDir) {
    this.baseDir = baseDir;
  }

  // Replaces any existing entry for the key and writes its metadata file.
  @Override
  public final CacheEntry create(Object key, EntryInfo info) throws IOException {
    String str = (String) key;
    CreatedEntry entry = new CreatedEntry(this, str, new File(this.baseDir, str));
    FileDeleter.delete(entry.dataFile);
    entry.info = null;
    FileDeleter.ensureExists(entry.dataFile);
    entry.info = info;
    JSONObject metadata = new JSONObject();
    try {
      metadata.put("version", 2);
      metadata.put("length", entry.info.length);
      metadata.put("mimeType", entry.info.mimeType);
    } catch (JSONException e) {
      Logger2.error("ultra.lite.mod.video.cache.ChunkedPartialFileStorage", e,
          "video/jsonException when write metadata to metafile");
    }
    FileWriter writer = new FileWriter(entry.metaFile);
    try {
      writer.write(metadata.toString());
    } finally {
      writer.close();
    }
    entry.metaFile.setLastModified(System.currentTimeMillis());
    return entry;
  }

  @Override
  public final CacheEntry get(Object key) {
    String str = (String) key;
    CreatedEntry entry = new CreatedEntry(this, str, new File(this.baseDir, str));
    if (entry.info == null) {
      return null;
    }
    return entry;
  }

  @Override
  public final List<String> list() {
    String[] strArrList = this.baseDir.list();
    // File.list returns null when baseDir is not a readable directory, which becomes an empty
    // list.
    return strArrList == null ? Collections.emptyList() : Arrays.asList(strArrList);
  }

  @Override
  public final void remove(Object key) {
    String str = (String) key;
    CreatedEntry entry = new CreatedEntry(this, str, new File(this.baseDir, str));
    FileDeleter.delete(entry.dataFile);
    entry.info = null;
  }
}
