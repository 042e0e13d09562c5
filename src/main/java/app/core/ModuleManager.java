/*
 * load resolves the module's descriptor, gives it a class loader through loadDex and records that
 * loader in a map keyed by module name, which is also what keeps a module from loading twice. load
 * is synchronized, so two threads asking for one name cannot both get past the check. The time
 * taken is measured and handed to the listener, and the name is added to
 * ExperimentGate.loadedModules, where readiness checks such as OkHttpCallback look for it.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Loads resolved modules into this process: the module's dex joins the app's class loader (or,
 * where that cannot take more dex paths, a class loader of its own), then the install hook runs
 * and the listener is told. Each module is loaded once.
 */
public final class ModuleManager {
    public final Context context;
    public final DexResolverBase resolver;
    public final ManifestReaderSource manifestReaderSource;
    public final DownloadListener listener;
    public final ModuleInstallHook installHook;
    public final ContextCache contextCache;
    private final Map<String, ClassLoader> classLoaders = new HashMap<>();

    public ModuleManager(Context context, DexResolverBase resolver, ManifestReaderSource manifestReaderSource,
            DownloadListener listener, ModuleInstallHook installHook, ContextCache contextCache) {
        this.context = context;
        this.resolver = resolver;
        this.manifestReaderSource = manifestReaderSource;
        this.listener = listener;
        this.installHook = installHook;
        this.contextCache = contextCache;
    }

    public synchronized void load(String name) throws IOException {
        // A known name returns without resolving, hooking or notifying again. A load that throws
        // before its loader is recorded leaves the name out of the map, so a later call tries it
        // again.
        if (classLoaders.containsKey(name)) {
            return;
        }
        // elapsedRealtime does not move with wall-clock changes, so the reported time covers only
        // resolution, dex loading and the install hook.
        long start = SystemClock.elapsedRealtime();
        ModuleDescriptor descriptor = resolver.resolveModule(manifestReaderSource, name);
        ClassLoader appLoader = context.getClassLoader();
        ClassLoader loader = appLoader;
        // A descriptor without a dex file keeps the app's class loader, but the install hook still
        // runs for it.
        if (descriptor.dexFile != null) {
            loader = loadDex(descriptor, appLoader);
        }
        installHook.install(descriptor);
        // The loader is recorded only after the hook succeeds, so a hook that throws leaves the
        // module unloaded as far as this map is concerned.
        classLoaders.put(name, loader);
        ExperimentGate.loadedModules.add(name);
        listener.onModuleDownloaded(name, SystemClock.elapsedRealtime() - start);
    }

    private static ClassLoader loadDex(ModuleDescriptor descriptor, ClassLoader appLoader) {
        String dexPath = descriptor.dexFile.getPath();
        if (appLoader instanceof BaseDexClassLoader) {
            try {
                // addDexPath is reached by reflection because it is not public API. On success,
                // the app's own loader serves the module's classes.
                Method addDexPath = BaseDexClassLoader.class.getMethod("addDexPath", String.class);
                addDexPath.invoke(appLoader, dexPath);
                return appLoader;
            } catch (ReflectiveOperationException e) {
                Logger2.error("ModuleManager", e, "Could not add " + dexPath + " to the app's class loader");
            }
        }
        // In the fallback, the new loader's parent is the app loader, so app classes stay visible
        // to the module. Its optimized dex goes beside optimizedDexFile, and it gets no native
        // path when libDir is null.
        String libPath = descriptor.libDir == null ? null : descriptor.libDir.getPath();
        return new DexClassLoader(dexPath, descriptor.optimizedDexFile.getParent(), libPath, appLoader);
    }
}
