/*
 * Sets up the process's module manager once per initialize call. It publishes the manager in a
 * static field, queues the start task on a dedicated daemon thread and reports success or failure
 * to a listener. The static lookups answer "installed" through the manager's store and "loaded"
 * from the loadedModules name set. load needs initialize to have succeeded first, and before that
 * it throws IOException.
 */
package app.core;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import core.ModuleFlagsHolder;
import core.ModuleId;
import core.ModuleRegistration;

/**
 * The dynamic modules of the process: the module manager that downloads, checks and loads them,
 * which are installed, which are loaded, and the providers of the experiments they serve.
 */
public final class ExperimentGate {
    private static ExperimentGate instance;
    public static volatile ModuleManager2 moduleManager;
    public static final Set<String> loadedModules = new CopyOnWriteArraySet<>();
    public static final Set<ModuleRegistration> registrations = new CopyOnWriteArraySet<>();
    public final Context context;
    public final Set providers;

    private ExperimentGate(Context context, Set providers) {
        this.context = context;
        this.providers = providers;
    }

    /**
     * Builds the process's module manager for the registered and the given providers, queues its
     * start work (prefetch, cleanup) and tells the listener whether the manager was built.
     */
    public static synchronized void initialize(Context context, ModuleFlagsHolder flags, InitCallback listener,
            Set registered, Set providers, boolean mainProcess) {
        // Assigned before the manager is built, so getInstance returns this gate even when
        // building fails.
        instance = new ExperimentGate(context, providers);
        Flags.modularityInitPending.set(true);
        // Takes the union of registered and given providers. A provider present in both appears
        // once.
        Set all = new HashSet(registered);
        all.addAll(providers);
        // One daemon thread named "Modularity", so queued start work runs in order and does not
        // keep the process alive.
        ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Modularity");
                thread.setDaemon(true);
                return thread;
            }
        });
        ModuleManager2 manager;
        try {
            manager = new ModuleManager2(context, executor, installSource(context), all, mainProcess);
        } catch (RuntimeException e) {
            Logger2.error("ExperimentGate", e, "Modularity init failed");
            if (listener != null) {
                listener.onInitComplete(false);
            }
            return;
        }
        // Published before the start task is queued, so isInstalled and load can see the manager
        // while that task runs.
        moduleManager = manager;
        executor.execute(new ModularityInitTask(manager));
        new StateTrackingListener(listener, manager).onInitComplete(true);
    }

    /**
     * Apps the store installed get their modules as split APKs; others download them.
     */
    private static InstallSource installSource(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Comparing from the constant side makes a null installer name give FACEBOOK.
        return "com.android.vending".equals(installer) ? InstallSource.GOOGLE_PLAY : InstallSource.FACEBOOK;
    }

    public static synchronized ExperimentGate getInstance() {
        return instance;
    }

    public static void register(ModuleRegistration registration) {
        registrations.add(registration);
    }

    public static boolean isLoaded(ModuleId module) {
        // isLoaded and both isEnabled forms check the same loadedModules set, differing only in
        // where the name comes from.
        return loadedModules.contains(module.moduleName);
    }

    public static boolean isEnabled(String moduleName) {
        return loadedModules.contains(moduleName);
    }

    public static boolean isEnabled(Experiment experiment) {
        // Uses the experiment's derived name, e.g. BACKGROUND_LOCATION checks
        // "backgroundlocation".
        return loadedModules.contains(experiment.name);
    }

    public static boolean isInstalled(String moduleName) {
        // The volatile field is read once into a local, so the null check and the store call use
        // the same manager.
        ModuleManager2 manager = moduleManager;
        return manager != null && manager.moduleStore.isInstalled(moduleName);
    }

    public void load(String moduleName) throws IOException {
        ModuleManager2 manager = moduleManager;
        if (manager == null) {
            throw new IOException("Modularity is not initialized; cannot load " + moduleName);
        }
        manager.moduleStore.load(moduleName);
    }
}
