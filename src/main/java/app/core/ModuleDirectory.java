/*
 * Maps a module id and hash to folders under an app_modules directory beneath a given base path.
 * It also creates those folders, picks a per-ABI native library folder and deletes folder trees.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.IOException;

import lombok.SneakyThrows;

public class ModuleDirectory {
    public final File root;

    public ModuleDirectory(String path) {
        root = new File(path, "app_modules");
    }

    public final File getModuleDir(String moduleId, String moduleHash) {
        // A null hash becomes "0", so module "a" with no hash maps to root/a_0.
        return new File(root, moduleId + "_" + (moduleHash == null ? "0" : moduleHash));
    }


    @SneakyThrows
    public final void ensureModuleDir(String moduleName, String moduleHash) throws IOException {
        File file = getModuleDir(moduleName, moduleHash);
        boolean doesNotExist = !file.exists();
        // mkdirs can return false when the folder appeared meanwhile; the isDirectory recheck
        // counts that as success.
        if (doesNotExist &&
                    !file.mkdirs() &&
                !file.isDirectory()) {
                throw new IOException("Error creating directory: '" + file.getCanonicalPath());
            }
    }

    public File getNativeLibDir(Context context, String moduleName, String hash) {
        // Download directories keep libraries under download/libs/<ABI>; the others use lib-zstd
        // or lib-xzs, depending on whether the package name contains a fixed marker.
        if (this instanceof DownloadDirectory) {
            return new File(
                    getModuleDir(moduleName, hash),
                    "download" + File.separator + "libs" + File.separator + Build.CPU_ABI);
        }
        boolean isInstagram = context.getPackageName().contains("instagram");
        String libDirName = isInstagram ? "lib-zstd" : "lib-xzs";
        return new File(
                getModuleDir(moduleName, hash),
                libDirName + File.separator + Build.CPU_ABI);

    }

     public static void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, and then only the delete below is tried.
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
        dir.delete();
    }
}
