/*
 * Keeps a map of small typed values keyed by 16-bit ids and persists it as one binary file. Each
 * entry is written as the key, a one-byte type tag and the value, and readValue and writeValue are
 * the matching decoder and encoder. The loading constructor reads the current file. When that read
 * fails or the cache key in entry 26 differs, it overlays defaults, migrates four names from an
 * older named-entry file and saves. Setters mark the store dirty, and save writes only while
 * dirty, clearing the flag only after a full write. The getters, putInt and computeChecksum lock
 * on the value map.
 */
package app.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public final class PropertiesStore implements PropertyReadable {
    /**
     * Time the store first became dirty since it was last clean; Long.MIN_VALUE while clean, so
     * repeated dirtying keeps the earliest time.
     */
    private long dirtySinceMillis;
    /**
     * Guarded by synchronizing on this map itself, as every getter, putInt and computeChecksum do.
     */
    public final IntKeyedMap values = new IntKeyedMap(16);
    /**
     * Null in stores built without a StorageFactory, which makes save a no-op for them.
     */
    public final StorageFactory storage;
    public final ErrorReporter2 errorReporter;
    private boolean dirty;
    /**
     * File name that save writes to; the loading constructor sets it to the current-format file.
     */
    public String storeName;
    /**
     * Stored as a String under key 26; a loaded file whose key 26 differs gets the defaults
     * reapplied.
     */
    public final String cacheKey;
    /**
     * Marker meaning remove this key: it is encoded as type tag 5, and when read back or found
     * among defaults it deletes the entry instead of being stored.
     */
    public static final Object TOMBSTONE = new Object();

    public PropertiesStore() {
        this(ErrorReporter3.DEFAULT);
    }

    public PropertiesStore(ErrorReporter2 errorReporter) {
        this.errorReporter = errorReporter;
        this.storage = null;
        setDirty(this, false);
        this.cacheKey = null;
    }

    /**
     * Decodes one value after its key: a type tag byte, then the payload. Tags are 1 Long, 2
     * String, 3 Integer, 4 String[], 5 TOMBSTONE, 6 int[], 7 byte[] and 8 Byte, and any other tag
     * gives null. Array counts are 16-bit, and elements are filled from the last index down,
     * mirroring writeValue, which also writes from the last element, so order is preserved.
     */
    private static Object readValue(DataReader buffer) {
        byte type = buffer.readRawByte();
        if (type == 1) {
            return buffer.readRawLong();
        }
        if (type == 2) {
            return buffer.readString();
        }
        if (type == 3) {
            return buffer.readRawInt();
        }
        if (type == 4) {
            int count = buffer.readRawShort();
            String[] arr = new String[count];
            // For a count of 2 the loop fills arr[1] then arr[0] and returns when count drops to
            // -1; a count of 0 returns an empty array.
            while (true) {
                count--;
                if (count < 0) {
                    return arr;
                }
                arr[count] = buffer.readString();
            }
        } else if (type == 6) {
            int count = buffer.readRawShort();
            int[] arr = new int[count];
            while (true) {
                count--;
                if (count < 0) {
                    return arr;
                }
                arr[count] = buffer.readRawInt();
            }
        } else if (type == 5) {
            return TOMBSTONE;
        } else {
            if (type == 7) {
                int count = buffer.readRawShort();
                byte[] arr = new byte[count];
                while (true) {
                    count--;
                    if (count < 0) {
                        return arr;
                    }
                    arr[count] = buffer.readRawByte();
                }
            } else if (type == 8) {
                return buffer.readRawByte();
            } else {
                return null;
            }
        }
    }

    /**
     * Setting clean resets the timestamp; setting dirty stamps the current time only if none is
     * recorded, so the first dirtying time survives later calls.
     */
    public static void setDirty(PropertiesStore store, boolean dirty) {
        store.dirty = dirty;
        if (!dirty) {
            store.dirtySinceMillis = Long.MIN_VALUE;
        } else if (store.dirtySinceMillis == Long.MIN_VALUE) {
            store.dirtySinceMillis = System.currentTimeMillis();
        }
    }

    /**
     * Encodes one entry as a 16-bit key, a type tag and the payload, the inverse of readValue.
     * Scalars return at once. The array branches fall through to the later checks, which match
     * nothing else for them and return without writing more.
     */
    private static void writeValue(ByteBufferWriter out, int key, Object value) {
        out.putShort((short) key);
        if (value instanceof Long) {
            out.writeUnsignedByte((byte) 1);
            out.putLong((Long) value);
            return;
        }
        if (value instanceof String) {
            out.writeUnsignedByte((byte) 2);
            out.putString((String) value);
            return;
        }
        if (value instanceof Integer) {
            out.writeUnsignedByte((byte) 3);
            out.putInt((Integer) value);
            return;
        }
        int count;
        if (value instanceof String[]) {
            out.writeUnsignedByte((byte) 4);
            String[] arr = (String[]) value;
            count = arr.length;
            out.putShort((short) count);
            while (true) {
                count--;
                if (count < 0) {
                    break;
                }
                out.putString(arr[count]);
            }
        }
        if (value instanceof int[]) {
            out.writeUnsignedByte((byte) 6);
            int[] arr = (int[]) value;
            count = arr.length;
            out.putShort((short) count);
            while (true) {
                count--;
                if (count < 0) {
                    break;
                }
                out.putInt(arr[count]);
            }
        }
        // A TOMBSTONE skips this block and is written as tag 5 with no payload.
        if (value != TOMBSTONE) {
            if (value instanceof byte[]) {
                out.writeUnsignedByte((byte) 7);
                byte[] arr = (byte[]) value;
                count = arr.length;
                out.putShort((short) count);
                while (true) {
                    count--;
                    if (count < 0) {
                        break;
                    }
                    out.writeUnsignedByte(arr[count]);
                }
            }
            if (value instanceof Byte) {
                out.writeUnsignedByte((byte) 8);
                out.writeUnsignedByte((Byte) value);
                return;
            }
            return;
        }
        out.writeUnsignedByte((byte) 5);
    }

    /**
     * Applies entries in file order, so a later entry for the same key wins and a TOMBSTONE entry
     * deletes the key. Reading stops at the end of data or at an id of 462, and null values from
     * unknown tags are ignored.
     */
    public static void readEntries(IntKeyedMap values, DataReader reader) {
        boolean found = false;
        while (reader.remaining() > 0 && !found) {
            short id = reader.readRawShort();
            if (id == 462) {
                found = true;
            } else {
                Object value = readValue(reader);
                if (value != null) {
                    if (value == TOMBSTONE) {
                        values.remove(id);
                    } else {
                        values.put(id, value);
                    }
                }
            }
        }
    }

    /**
     * Writes the whole map to storeName only when storage exists and the store is dirty. The dirty
     * flag clears only after the bytes were written. An open or write failure leaves it set so a
     * later save tries again, while a failure to close is reported with code 117 and does not undo
     * the clean state.
     */
    public final void save() {
        if (this.storage == null || !this.dirty) {
            return;
        }
        ByteBufferWriter buffer = new ByteBufferWriter();
        serialize(buffer);
        buffer.flip();
        StorageFactory storage = this.storage;
        String name = this.storeName;
        boolean saved = false;
        try {
            FileOutputStream output = storage.fileOpener.openOutputStream(name, FileModes.DEFAULT);
            try {
                output.write(buffer.toArray());
                saved = true;
            } catch (IOException e) {
                // a failed write leaves the store dirty
            } finally {
                try {
                    output.close();
                } catch (IOException e) {
                    ErrorReporter3.REPORTER.report((short) 117, null, e);
                }
            }
        } catch (FileNotFoundException e) {
            // the store file could not be opened; it stays dirty
        }
        if (saved) {
            setDirty(this, false);
        }
    }

    /**
     * Stores an Integer and marks the store dirty only when the key lacks an Integer of the same
     * value. For example, putInt(4, 7) when key 4 already holds 7 changes nothing, and save
     * returns at once, while a String at key 4 is replaced. The save runs inside the map lock.
     */
    public final void putInt(int key, int value) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            Integer existing = getInteger(key);
            Integer newVal = value;
            if (existing == null || existing.intValue() != newVal.intValue()) {
                map.put(key, newVal);
                setDirty(this, true);
            }
            save();
        }
    }

    /**
     * Hashes the entries with CRC32 in ascending key order, so the result does not depend on map
     * iteration order. Each entry is encoded by writeValue into a reused 2000-byte scratch buffer,
     * cleared before each key, and only the written bytes feed the checksum; the cast keeps the
     * 32-bit CRC as an int.
     */
    @Override
    public final int computeChecksum() {
        IntKeyedMap map = this.values;
        synchronized (map) {
            int[] keys = map.keys();
            Arrays.sort(keys);
            ByteBufferWriter buffer = new ByteBufferWriter(new byte[2000]);
            Checksum crc = new CRC32();
            int length = keys.length;
            for (int i = 0; i < length; i++) {
                int key = keys[i];
                buffer.clear();
                writeValue(buffer, key, map.get(key));
                crc.update(buffer.getArray(), 0, buffer.getPosition());
            }
            return (int) crc.getValue();
        }
    }

    /**
     * Appends every entry, walking the key array from the end, and returns the number of bytes
     * written. Unlike the getters, it takes no lock on the map itself.
     */
    @Override
    public final int serialize(ByteBufferWriter writer) {
        IntKeyedMap map = this.values;
        int start = writer.getPosition();
        int[] keys = map.keys();
        int length = keys.length;
        while (true) {
            length--;
            if (length >= 0) {
                int key = keys[length];
                writeValue(writer, key, map.get(key));
            } else {
                int end = writer.getPosition();
                return end - start;
            }
        }
    }

    /**
     * Each typed getter returns the stored object only when it has exactly that type, and null
     * when the key holds another type.
     */
    @Override
    public final Byte getByte(int key) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            Object value = map.get(key);
            if (value instanceof Byte) {
                return (Byte) value;
            }
            return null;
        }
    }

    @Override
    public final byte[] getBytes(int key) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            Object value = map.get(key);
            if (value instanceof byte[]) {
                return (byte[]) value;
            }
            return null;
        }
    }

    @Override
    public final Integer getInteger(int key) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            Object value = map.get(key);
            if (value instanceof Integer) {
                return (Integer) value;
            }
            return null;
        }
    }

    @Override
    public final int[] getIntArray(int key) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            Object value = map.get(key);
            if (value instanceof int[]) {
                return (int[]) value;
            }
            return null;
        }
    }

    @Override
    public final Long getLong(int key) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            Object value = map.get(key);
            if (value instanceof Long) {
                return (Long) value;
            }
            return null;
        }
    }

    @Override
    public final String[] getStringArray(int key) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            Object value = map.get(key);
            if (value instanceof String[]) {
                return (String[]) value;
            }
            return null;
        }
    }

    @Override
    public final Object get(int key) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            return map.get(key);
        }
    }

    @Override
    public final String getString(int key) {
        IntKeyedMap map = this.values;
        synchronized (map) {
            Object value = map.get(key);
            if (value instanceof String) {
                return (String) value;
            }
            return null;
        }
    }

    public PropertiesStore(StorageFactory storage, Map defaults, ErrorReporter2 errorReporter, String cacheKey) {
        this.storage = storage;
        this.errorReporter = errorReporter;
        setDirty(this, false);
        this.dirtySinceMillis = Long.MIN_VALUE;
        this.storeName = "PropertiesStore_v02";
        this.cacheKey = cacheKey;
        // A null read means no current file, which leaves valid false and forces defaults and a
        // save.
        byte[] v2 = StorageFactory.readFile("PropertiesStore_v02");
        boolean valid = false;
        if (v2 != null) {
            try {
                readEntries(this.values, new ByteBufferWriter(v2));
                valid = true;
            } catch (Exception e) {
                StorageLocator loc = Analytics.externalStorage;
                String fileName = this.storeName;
                new File(loc.getFileLocation(fileName).path).delete();
            }
        }
        // The early return keeps a valid file untouched, with no save. For example, cacheKey "a"
        // with key 26 holding "a" returns here. Key 26 holding "b", or missing, falls through,
        // reapplies defaults over the loaded entries and rewrites key 26.
        if (valid && (cacheKey == null || cacheKey.equals(getString(26)))) {
            return;
        }
        // Defaults override loaded values key by key; a TOMBSTONE default deletes the key and a
        // null default is skipped. Integer keys are narrowed to short, like the on-disk keys.
        for (Map.Entry entry : (Set<Map.Entry>) defaults.entrySet()) {
            IntKeyedMap target = this.values;
            short key = ((Integer) entry.getKey()).shortValue();
            Object value = entry.getValue();
            if (value != null) {
                if (value == TOMBSTONE) {
                    target.remove(key);
                } else {
                    target.put(key, value);
                }
            }
        }
        // The older file stores a name string before each typed value. Only four names map to ids
        // 1, 3, 4 and 5; the rest are read and dropped, so the stream stays aligned.
        byte[] oldData = StorageFactory.readFile("PropertiesStore_v01");
        if (oldData != null) {
            try {
                DataReader reader = new ByteBufferWriter(oldData);
                while (reader.remaining() > 0) {
                    String name = reader.readString();
                    int fieldId = -1;
                    Object value = readValue(reader);
                    if (name.equals("httpcont")) {
                        fieldId = 1;
                    } else if (name.equals("cid")) {
                        fieldId = 3;
                    } else if (name.equals("flags")) {
                        fieldId = 4;
                    } else if (name.equals("platinf")) {
                        fieldId = 5;
                    }
                    if (fieldId != -1) {
                        this.values.put(fieldId, value);
                    }
                }
            } catch (Exception e) {
                // A parse failure is reported with code 118 and keeps the entries migrated before
                // it.
                this.errorReporter.report((short) 118, null, e);
            }
        }
        // Writes the cache key under 26 so the next load can take the early return above.
        if (cacheKey != null) {
            IntKeyedMap target = this.values;
            synchronized (target) {
                String existing = getString(26);
                if (existing == null || !existing.equals(cacheKey)) {
                    this.values.put(26, cacheKey);
                    setDirty(this, true);
                }
                save();
            }
        }
        // Forces a save even when nothing changed, so the merged defaults and migrated entries
        // reach the current-format file.
        setDirty(this, true);
        save();
    }
}
