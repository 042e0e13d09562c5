/*
 * Background step of module setup. It prefetches through the manager's downloader, then, if the
 * manager has a cleaner, runs clean while holding the cleaner's lock. An IOException thrown
 * anywhere in the try block ends the task without any report.
 */
package app.core;

import java.io.IOException;

public final class ModularityInitTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.modularity.initializer.Modularity$2";

    public final ModuleManager2 manager;

    public ModularityInitTask(ModuleManager2 moduleManager) {
        manager = moduleManager;
    }

    @Override
    public final void run() {
        try {
             ModuleManager2 moduleManager;
            ModuleDownloader moduleDownloader = (moduleManager = manager).loader;
            moduleDownloader.prefetch();
             ModuleCleaner moduleCleaner;
            // A null cleaner skips cleaning; the prefetch has already run.
            if ((moduleCleaner = moduleManager.cleaner) == null) {
                return;
            }

            ModuleCleaner moduleCleaner2;
            // Holding the cleaner's lock keeps clean from running alongside other code that
            // synchronizes on the same cleaner.
            synchronized ((moduleCleaner2 = moduleCleaner)) {
                ModuleCleaner.clean(moduleCleaner2);
            }
        } catch (IOException e) {
            // Failures here are ignored
        }
    }
}
