package app.core;

import java.util.HashSet;
import java.util.Set;

public final class ModuleSets {
    /**
     * pendingModules starts null while loadedModules starts empty, so check for null before use.
     */
    public static Set pendingModules;

    public static Set loadedModules = new HashSet();

    /** Every module name of the build's module table, built once; null until then. */
    public static Set moduleNames;
}
