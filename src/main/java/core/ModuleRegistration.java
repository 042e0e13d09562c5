package core;

import java.util.Set;

import app.core.ModuleFetcher;

/** A module set registered with the experiment gate, with its loader and fetcher. */
public final class ModuleRegistration {
    public final Integer state;
    public final Set modules;
    public final WatlsModuleLoader loader;
    public final ModuleFetcher fetcher;

    public ModuleRegistration(Integer state, Set modules, WatlsModuleLoader loader, ModuleFetcher fetcher) {
        this.state = state;
        this.modules = modules;
        this.loader = loader;
        this.fetcher = fetcher;
    }
}
