/*
 * Copies each library out of one shared XZ stream: for every well-formed list line, exactly LENGTH
 * bytes are read from the current position into a file named NAME. The list's order must therefore
 * match the order of the packed libraries. Any I/O or number error ends the whole install and is
 * logged, not thrown.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.facebook.xzdecoder.XzInputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installs a module's native libraries from the APK or zip that holds them. The list asset has
 * one "NAME LENGTH" line per library; the xzs asset is the XZ-compressed libraries one after
 * another in that order. They go to download/libs/ABI in the module's directory (the dex file's
 * grandparent). A file that lacks the list has no libraries to install.
 */
public final class LibInstallTask implements Runnable {
    public final Context context;
    public final File dexFile;
    public final File apkFile;
    public final String xzsAsset;
    public final String listAsset;
    public final Integer priority;

    public LibInstallTask(Context context, File dexFile, File apkFile, String xzsAsset, String listAsset,
            Integer priority) {
        this.context = context;
        this.dexFile = dexFile;
        this.apkFile = apkFile;
        this.xzsAsset = xzsAsset;
        this.listAsset = listAsset;
        this.priority = priority;
    }

    @Override
    public void run() {
        // The try-with-resources closes the zip on every exit, including the early return when an
        // entry is absent.
        try (ZipFile zip = new ZipFile(apkFile)) {
            ZipEntry list = zip.getEntry(listAsset);
            ZipEntry libs = zip.getEntry(xzsAsset);
            if (list == null || libs == null) {
                return;
            }
            // For example, a dex file at mod/dex/classes.dex on an arm64-v8a device gives
            // mod/download/libs/arm64-v8a.
            File libDir = new File(dexFile.getParentFile().getParentFile(),
                    "download" + File.separator + "libs" + File.separator + Build.CPU_ABI);
            // An existing directory is reused. Only a failed mkdirs stops the install, and its
            // IOException is caught and logged below.
            if (!libDir.isDirectory() && !libDir.mkdirs()) {
                throw new IOException("cannot mkdirs: " + libDir);
            }
            try (BufferedReader names = new BufferedReader(
                    new InputStreamReader(zip.getInputStream(list), StandardCharsets.UTF_8));
                 InputStream data = new XzInputStream(zip.getInputStream(libs))) {
                String line;
                byte[] buffer = new byte[8192];
                while ((line = names.readLine()) != null) {
                    // Trimming and splitting on runs of whitespace turns "libx.so   1234 " into
                    // two words. A line that does not give exactly two words is skipped.
                    String[] words = line.trim().split("\\s+");
                    if (words.length != 2) {
                        continue;
                    }
                    // A non-numeric length throws NumberFormatException. That ends the whole
                    // install, not just this entry.
                    long left = Long.parseLong(words[1]);
                    try (OutputStream out = new FileOutputStream(new File(libDir, words[0]))) {
                        while (left > 0) {
                            // Each read is capped at the bytes left for this file, so the next
                            // library's bytes stay in the stream. A length of 20000 reads 8192,
                            // 8192, then 3616.
                            int read = data.read(buffer, 0, (int) Math.min(buffer.length, left));
                            // A negative read means the XZ stream ran out before this library's
                            // length was met.
                            if (read < 0) {
                                throw new IOException("libs archive ends before " + words[0]);
                            }
                            out.write(buffer, 0, read);
                            left -= read;
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            // The error is only logged, so the calling thread goes on. Files written before the
            // failure stay in place.
            Logger2.error("LibInstallTask", e, "Could not install the native libraries of " + apkFile);
        }
    }
}
