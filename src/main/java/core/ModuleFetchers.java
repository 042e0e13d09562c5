package core;

import app.core.ModuleFetcher;

/** The fetchers of modules: the default one downloads through the module manager. */
public final class ModuleFetchers {
    public static final ModuleFetcher DEFAULT = new ModuleFetcher() {
    };
}
