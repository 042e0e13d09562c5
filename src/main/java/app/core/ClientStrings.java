/*
 * Loads the client's translated interface strings from a raw resource and returns one by numeric
 * id for the device locale. lookupString first calls loadTable, which keeps the parsed table for
 * the current locale parts and reloads only when those parts change or the last load left no
 * table. It then walks the table's zero-terminated strings to the id-th entry. Loading picks the
 * language-plus-region entry, then the bare language, then English, and all three methods
 * synchronize on the instance.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ultra.lite.mod.R;

public final class ClientStrings {
    public static final ClientStrings INSTANCE = new ClientStrings();
    /**
     * Locale parts the current table was loaded for; a change clears the table so the next lookup
     * reloads it.
     */
    private String[] cachedLocales;
    /**
     * Holds only the selected locale's bytes, or null after a failed load, which makes lookups
     * return "?".
     */
    public StringTable table;

    /**
     * Resolves the string against the application context from AppContextHolder.
     */
    public final synchronized String getString(int id) {
        return lookupString(id, AppContextHolder.get());
    }

    public final synchronized String lookupString(int id, Context context) {
        // Element 0 is used as the language and element 1 as the region when choosing the table
        // entry.
        String[] locales = AndroidVersionCheck.getLocaleParts();
        synchronized (this) {
            loadTable(locales, context);
            StringTable tempTable = this.table;
            if (tempTable == null) {
                Log.e("Translation", "No client strings available");
                return "?";
            }
            // Strings are stored NUL-terminated; skip to the id-th one
            int currentPos = 0;
            // Example: with the bytes "a", 0, "bc", 0, "de", 0 and id 2, this loop passes two zero
            // bytes and stops at position 5, the length scan below counts 2, and the result is
            // "de".
            for (int i = 0; i < id; i++) {
                byte b;
                do {
                    b = tempTable.data[currentPos];
                    currentPos++;
                } while (b != (byte) 0);
            }
            int currentLen = 0;
            while (tempTable.data[currentPos + currentLen] != (byte) 0) {
                currentLen++;
            }
            String result;
            try {
                result = new String(tempTable.data, currentPos, currentLen, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform default charset if UTF-8 is reported as unsupported.
                result = new String(tempTable.data, currentPos, currentLen);
            }
            if (result.isEmpty()) {
                result = "";
            }
            return result;
        }
    }

    public final synchronized void loadTable(String[] locales, Context context) {
        // Arrays.equals compares contents, so a new array with the same parts keeps the cached
        // table.
        if (!Arrays.equals(locales, this.cachedLocales)) {
            this.cachedLocales = locales;
            this.table = null;
        }
        // A null table is retried on every call, so a failed load repeats the resource read and
        // error report on each lookup.
        if (this.table == null) {
            StringTable loaded;
            try {
                DataInputStream dis = new DataInputStream(context.getResources().openRawResource(R.raw.strs));
                try {
                    try {
                        // Header: locale count, then per locale its name, offset and length
                        int count = dis.readByte();
                        Map<String, LocaleEntry> locales2 = new HashMap<>(count);
                        for (int i = 0; i < count; i++) {
                            int len = dis.readByte();
                            byte[] tmpBuf = new byte[len];
                            dis.readFully(tmpBuf);
                            locales2.put(new String(tmpBuf), new LocaleEntry(dis.readInt(), dis.readUnsignedShort()));
                        }
                        String lang = locales[0].toLowerCase(Locale.ENGLISH);
                        // Example: parts "pt" and "BR" give the key pt_rbr.
                        String bestLocale = lang + "_r" + locales[1].toLowerCase(Locale.ENGLISH);
                        if (!locales2.containsKey(bestLocale)) {
                            // Hebrew and Indonesian are retried under the codes iw and in before
                            // falling back to English.
                            if ("he".equals(lang)) {
                                lang = "iw";
                            } else if ("id".equals(lang)) {
                                lang = "in";
                            }
                            bestLocale = lang;
                            if (!locales2.containsKey(lang)) {
                                bestLocale = "en";
                            }
                        }
                        LocaleEntry entry = (LocaleEntry) locales2.get(bestLocale);
                        // The offset counts from the end of the header, since the stream is
                        // already positioned past it here.
                        dis.skipBytes(entry.offset);
                        byte[] localeBuf = new byte[entry.length];
                        dis.readFully(localeBuf);
                        loaded = new StringTable(localeBuf);
                    } catch (IOException e) {
                        // A read failure leaves the table null and is reported with code 408.
                        Logger2.log("Translation", e, "Failed to load client strings");
                        loaded = null;
                        ErrorReporter3.instance.report((short) 408, null, e);
                    }
                } catch (Throwable th) {
                    // Closing errors are swallowed so the original exception is the one rethrown.
                    try {
                        dis.close();
                    } catch (Throwable th2) {
                    }
                    throw th;
                }
                dis.close();
            } catch (Resources.NotFoundException e) {
                Logger2.log("Translation", e, "Failed to load client strings");
                ErrorReporter3.instance.report((short) 408, null, e);
                loaded = null;
            } catch (IOException e2) {
                Logger2.log("Translation", e2, "Error loading locale");
                loaded = null;
            }
            this.table = loaded;
        }
    }
}
