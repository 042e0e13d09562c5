package core;

import app.core.ExperimentGate;

/** The dynamic modules loaded in this process. */
public final class LoadedModulesProvider implements CrashDataProvider {
    @Override
    public String getData() {
        return ExperimentGate.loadedModules.toString();
    }
}
