package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import core.ModuleFlagsHolder;
import core.ModuleId;
import core.ModuleRegistration;

/**
 * The dynamic modules of the process: which are installed under files/modules, which are
 * loaded, and the providers of the experiments they serve.
 */
public final class ExperimentGate {
    private static ExperimentGate instance;
    public static final Set<String> loadedModules = new CopyOnWriteArraySet<>();
    public static final Set<ModuleRegistration> registrations = new CopyOnWriteArraySet<>();
    public final Context context;
    public final Set providers;

    private ExperimentGate(Context context, Set providers) {
        this.context = context;
        this.providers = providers;
    }

    public static synchronized void initialize(Context context, ModuleFlagsHolder flags, InitCallback listener,
            Set registered, Set providers, boolean mainProcess) {
        instance = new ExperimentGate(context, providers);
        if (listener != null) {
            listener.onInitComplete(true);
        }
    }

    public static synchronized ExperimentGate getInstance() {
        return instance;
    }

    public static void register(ModuleRegistration registration) {
        registrations.add(registration);
    }

    public static boolean isLoaded(ModuleId module) {
        return loadedModules.contains(module.moduleName);
    }

    public static boolean isInstalled(String moduleName) {
        ExperimentGate gate = getInstance();
        return gate != null && moduleFile(gate.context, moduleName).exists();
    }

    private static File moduleFile(Context context, String moduleName) {
        return new File(new File(context.getFilesDir(), "modules"), moduleName + ".apk");
    }

    public void load(String moduleName) throws IOException {
        if (!moduleFile(context, moduleName).isFile()) {
            throw new IOException("Module not installed: " + moduleName);
        }
        loadedModules.add(moduleName);
    }
}
