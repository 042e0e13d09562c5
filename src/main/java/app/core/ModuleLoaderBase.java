/*
 * Sets up and drives module loading. initialize builds a DexExtractingResolver, a
 * ModuleLibInstaller hook and a progress listener, hands them to a ModuleManager, and wraps that
 * in a ModuleStore. getModulePaths registers a module's ModuleInfo with the resolver on first use
 * and returns its library names, and ensureLoaded asks the manager to load a module by name. Two
 * methods cast this to ReportingModuleLoader, so instances must be of that type, and initialize
 * must run before the other calls, which read the fields it sets.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Base class for module loaders
 */

public abstract class ModuleLoaderBase extends BaseModuleLoader {

    public DexExtractingResolver dexResolver;
    public ModuleStore moduleStore;

    //ctx, dir
    public ModuleLoaderBase(Context context, ModuleDirectory moduleDir) {
        super(context, moduleDir);
    }

    @Override
    public void onModuleEvent(String moduleName, int event) {
        ReportingModuleLoader cw = (ReportingModuleLoader)this;
        // Only event 0 is reported to the logger; other event codes are ignored.
        if (event == 0) {
            cw.logger.logUnpackResult(false, 0L, moduleName, null);
        }
    }

    public void ensureLoaded(
            String moduleName,
            String depName, // file name
            File metaDataFile,
            File dependencyFile

    ) throws IOException {
        try {
            ModuleStore moduleStore = this.moduleStore;
            // Loads are serialized on the store object, so two threads never run manager.load at
            // once through this method.
            synchronized(moduleStore) {
                moduleStore.manager.load(moduleName);
            }
        } catch (WrappedIOException moduleLoadException) {
            // Rethrows the cause carried by WrappedIOException, so callers see it as a checked
            // exception from this method.
            throw moduleLoadException.cause;
        }
    }

    public String[] getModulePaths(
            String name,
            String depHash,
            File metaDataFile) throws IOException {

        DexExtractingResolver dexResolver = this.dexResolver;

        // is this moduleName in moduleInfos table?
        if (!dexResolver.moduleInfos.containsKey(name)) {
            Object assetSource;
            // A metadata file is used only if it exists; otherwise the asset source is built from
            // the context and module name alone.
            if (metaDataFile != null && metaDataFile.exists())
                assetSource = new ModuleAssetSource(dexResolver.context, name, metaDataFile);
            else
                assetSource = new ModuleAssetSource(dexResolver.context, name);
            ModuleInfo moduleInfo = new ModuleInfo((ModuleAssetSource)assetSource, depHash) ;
            //Add module name to ModuleInfo table
            dexResolver.moduleInfos.put(name, moduleInfo);
        }

        ModuleInfo moduleInfo = (ModuleInfo) dexResolver.moduleInfos.get(name);
        ModuleMetadata metadata = moduleInfo.metadata;
        String[] libs;
        if (metadata != null) {
            String[] libsTmp = metadata.libs;
            // Callers receive a copy, so changing the returned array leaves the metadata
            // untouched.
            libs = Arrays.copyOf(libsTmp, libsTmp.length);
        } else {
            libs = new String[0];
        }

        return libs;

    }

    public void initialize(Context context) {

        ReportingModuleLoader thisModuleLoader = (ReportingModuleLoader)this;

        LoadProgressListener progressListener = new LoadProgressListener(thisModuleLoader);

        thisModuleLoader.dexResolver =
                new DexExtractingResolver(context, thisModuleLoader.config);

        ModuleLibInstaller installHook = new ModuleLibInstaller(context);

        ContextCache ctxCache = ContextCache.get(context);

        ModuleManager moduleManager = new ModuleManager(
                context,
                thisModuleLoader.dexResolver,
                new ManifestReaderFactory(thisModuleLoader),
                progressListener,
                installHook,
                ctxCache);


         // moduleStore is set last, after the manager that holds the resolver and install hook is
         // complete.
         thisModuleLoader.moduleStore  = new ModuleStore(context,moduleManager);

    }

}
