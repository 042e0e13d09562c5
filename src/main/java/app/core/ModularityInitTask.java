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
            // Flag 596 starts the download of the modules of the experiments the gate serves, and
            // flag 595 pauses it. Each module is fetched and loaded on its own, so one that the
            // server lacks does not keep the others from loading.
            if (FeatureFlags.getFlag(596, false) && !FeatureFlags.getFlag(595, false)) {
                for (Object name : moduleManager.moduleInfos.keySet()) {
                    final String module = (String) name;
                    moduleManager.requests.fetchModules(Constants.BACKGROUND_PRIORITY, new String[]{module}, new LoadListener() {
                        @Override
                        public void onSuccess() {
                            Logger2.log(ModularityInitTask.class, "Module %s loaded", module);
                        }

                        @Override
                        public void onError(Throwable error) {
                            Logger2.error("Modularity", error, "Module " + module + " not loaded");
                        }
                    }, null);
                }
            }
             ModuleCleaner moduleCleaner;
            if ((moduleCleaner = moduleManager.cleaner) == null) {
                return;
            }

            synchronized (moduleCleaner) {
                ModuleCleaner.clean(moduleCleaner);
            }
        } catch (IOException e) {
            // Failures here are logged
            Logger2.error("Modularity", e, "Modularity initialization failed");
        }
    }
}
