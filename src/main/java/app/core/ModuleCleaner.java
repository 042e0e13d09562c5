/*
 * Scans the module root once. Leftover .zip.tmp files are deleted; among entries named NAME_SUFFIX
 * that hold a download file, only the most recently modified per NAME is kept and the others are
 * deleted recursively.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Removes what old downloads leave under the module root: every downloaded module directory but
 * the newest of each module, and unfinished download files.
 */
public final class ModuleCleaner {
    public final Context context;
    public final SharedPrefsProvider prefs;
    public final DownloadDirectory directory;

    public ModuleCleaner(Context context, SharedPrefsProvider prefs, DownloadDirectory directory) {
        this.context = context;
        this.prefs = prefs;
        this.directory = directory;
    }

    public static void clean(ModuleCleaner cleaner) {
        File[] files = cleaner.directory.root.listFiles();
        // listFiles gives null when the root is missing or unreadable, so there is nothing to
        // clean.
        if (files == null) {
            return;
        }
        Map<String, File> newest = new HashMap<>();
        for (File file : files) {
            if (file.getName().endsWith(".zip.tmp")) {
                file.delete();
                continue;
            }
            // The module name is everything before the last underscore, so app_core_1f2e groups
            // under app_core.
            int separator = file.getName().lastIndexOf('_');
            // Entries with no name before the underscore or with no download file inside are
            // neither kept nor deleted.
            if (separator <= 0 || !new File(file, ModuleStore.DOWNLOAD_FILE).isFile()) {
                continue;
            }
            String module = file.getName().substring(0, separator);
            File kept = newest.get(module);
            // On equal modification times the entry seen first stays and the later one is deleted.
            if (kept == null || file.lastModified() > kept.lastModified()) {
                newest.put(module, file);
                if (kept != null) {
                    ModuleDirectory.deleteRecursively(kept);
                }
            } else {
                ModuleDirectory.deleteRecursively(file);
            }
        }
    }
}
