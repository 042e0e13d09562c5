/*
 * Declares the module loader contract: getModulePaths describes a module and ensureLoaded makes it
 * loadable, and both may throw IOException. Each loader keeps the Context, the module directory
 * layout and the process-wide SharedState taken at construction. onModuleEvent is an empty hook
 * that subclasses may override.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Base class providing Android module loading logic
 */
public abstract class BaseModuleLoader {

    public Context context;
    public final SharedState sharedState = SharedState.get();
    public final ModuleDirectory config;

    public BaseModuleLoader(Context context, ModuleDirectory moduleDir) {
        this.config = moduleDir;
        this.context = context;
    }

    public void onModuleEvent(String moduleName, int event) {
    }

    /**
     * Only ModuleLoaderBase instances are rebuilt; for any other subclass this returns without
     * effect.
     */
    public void reinitialize(Context context) {
        if (!(this instanceof ModuleLoaderBase))
            return;
        ((ModuleLoaderBase)this).initialize(context);
    }
    
    public abstract void ensureLoaded(
        String moduleName,
        String depName,
        File metaData,
        File dependency
    ) throws IOException;
    
    public abstract String[] getModulePaths(
        String moduleName, String depName, File dependency
    ) throws IOException;
}
