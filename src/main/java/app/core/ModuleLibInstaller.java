/*
 * Installs a module's native libraries by queuing a LibInstallTask on TaskQueue, guarded by
 * NativeLoaderState's loaded set so repeated installs of the same module queue nothing more.
 * Before queuing it picks the archive the libraries come from. Default-priority modules use the
 * base APK; other modules try a split APK, then a download.zip beside the module directory, then
 * the base APK, in that order.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.voltron.metadata.VoltronModuleMetadata;

import java.io.File;
import java.io.IOException;

public final class ModuleLibInstaller implements ModuleInstallHook {

    public Context context;

    public ModuleLibInstaller(Context context) {
        this.context=context;
    }

    @Override
    public final void install(ModuleDescriptor moduleDescriptor) {
        try {
            Context context = this.context;
            String name = moduleDescriptor.name;
            String mLibsFpsAsset = "assets" + File.separator + name + File.separator + "libs.txt";
            String mLibsXzsAsset = "assets" + File.separator + name + File.separator + "libs.xzs";
            // The check under the lock below throws a RuntimeException when
            // NativeLoaderState.context is still null.
            NativeLoaderState.init(context);
            File mFallbackSplitApk = null;
            if (PriorityChecks.isDefaultPriority(VoltronModuleMetadata.A01(moduleDescriptor.name))) {
                ApplicationInfo appInfo = this.context.getApplicationInfo();
                mFallbackSplitApk = new File(appInfo.sourceDir);
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    Context ctxCompatTmp = this.context;
                    String name2 = moduleDescriptor.name;
                    // From API 24 a fresh package context for this app is used to read
                    // splitSourceDirs; if creating it fails, the current context is kept.
                    if (Build.VERSION.SDK_INT >= 24) {
                        try {
                            ctxCompatTmp = ctxCompatTmp.createPackageContext(ctxCompatTmp.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                    }
                    ApplicationInfo appInfo = ctxCompatTmp.getApplicationInfo();
                    String[] splitSourceDirs = appInfo.splitSourceDirs;
                    if (splitSourceDirs != null) {
                        // Matches by file name suffix, so module foo picks the first split path
                        // ending in split_foo.apk.
                        String splitApk_filenameTmp = "split_" + name2 + ".apk";
                        for (int j = 0; j < splitSourceDirs.length; j++) {
                            String sourceDirTmp = splitSourceDirs[j];
                            if (sourceDirTmp.endsWith(splitApk_filenameTmp)) {
                                mFallbackSplitApk = new File(sourceDirTmp);
                                break;
                            }
                        }
                    }
                }
                if (mFallbackSplitApk == null && moduleDescriptor.dexFile != null) {
                    // The next fallback is download.zip three levels above the dex file (dex file,
                    // dex dir, module dir, then its parent), for a module that has one. It is used
                    // only if it exists.
                    mFallbackSplitApk = new File(moduleDescriptor.dexFile.getParentFile().getParentFile().getParentFile(), "download.zip");
                    if (!mFallbackSplitApk.exists()) {
                        mFallbackSplitApk = null;
                    }
                }

                // The last fallback is the base APK, so apkFile is never null past this point.
                if (mFallbackSplitApk == null) {
                    ApplicationInfo appInfo = this.context.getApplicationInfo();
                    mFallbackSplitApk = new File(appInfo.sourceDir);
                }
            }
            File apkFile = mFallbackSplitApk;
            // This is the dex file from the descriptor, null when the module has none; it is
            // handed to the task unchanged.
            File dexDir = moduleDescriptor.dexFile;
            String tag = name + "-lib-" + "xzs";
            synchronized (NativeLoaderState.class) {
                if (NativeLoaderState.context == null) {
                    throw new RuntimeException("FbSoLoader.init() was not called prior to loading additional asset " + tag);
                }

                // The tag, e.g. foo-lib-xzs, is recorded right after queuing and under the class
                // lock, so concurrent or repeated installs queue the task only once.
                if (!NativeLoaderState.loadedLibs.contains(tag)) {

                    TaskQueue.enqueue(
                        new LibInstallTask(
                                NativeLoaderState.context,
                                dexDir,
                                apkFile,
                                mLibsXzsAsset,
                                mLibsFpsAsset,
                                Constants.defaultPriority));
                    NativeLoaderState.loadedLibs.add(tag);
                    return;
                }

                return;
            }
        } catch (IOException fnfe) {
            // install declares no checked exceptions, so an IOException leaves wrapped;
            // ModuleLoaderBase.ensureLoaded rethrows the wrapped cause.
            throw new WrappedIOException(fnfe);
        }
    }
}
