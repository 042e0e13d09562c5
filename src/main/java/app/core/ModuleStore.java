package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The modules this app can load. Built around a loader and a download directory, it finds a
 * module's newest download (<root>/<name>_<hash>/download.zip), else its split APK, else the app's
 * own assets, and has the loader load it. Built around a ModuleManager, it loads through that.
 */
public class ModuleStore {
    public static final String DOWNLOAD_FILE = "download.zip";
    public final Context context;
    public final BaseModuleLoader loader;
    public final ModuleDirectory directory;
    public final ModuleManager manager;

    public ModuleStore(Context context, BaseModuleLoader loader, ModuleDirectory directory) {
        this.context = context;
        this.loader = loader;
        this.directory = directory;
        this.manager = null;
    }

    public ModuleStore(Context context, ModuleManager manager) {
        this.context = context;
        this.loader = null;
        this.directory = null;
        this.manager = manager;
    }

    /**
     * The directory of the module's newest complete download, or null.
     */
    public File findModuleDir(String name) {
        if (directory == null) {
            return null;
        }
        File[] dirs = directory.root.listFiles();
        File newest = null;
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.getName().startsWith(name + "_") && new File(dir, DOWNLOAD_FILE).isFile()
                        && (newest == null || dir.lastModified() > newest.lastModified())) {
                    newest = dir;
                }
            }
        }
        return newest;
    }

    public boolean isInstalled(String name) {
        return findModuleDir(name) != null || ModuleApkLocator.hasSplitApk(name, context);
    }

    public void load(String name) throws IOException {
        if (manager != null) {
            manager.load(name);
            return;
        }
        if (loader == null) {
            throw new IOException("no module loader for " + name);
        }
        File dir = findModuleDir(name);
        File zip = null;
        String hash = null;
        if (dir != null) {
            zip = new File(dir, DOWNLOAD_FILE);
            hash = dir.getName().substring(name.length() + 1);
        } else if (ModuleApkLocator.hasSplitApk(name, context)) {
            zip = ModuleApkLocator.getModuleApk(name, context);
        }
        loader.getModulePaths(name, hash, zip);
        loader.ensureLoaded(name, hash, zip, null);
    }
}
