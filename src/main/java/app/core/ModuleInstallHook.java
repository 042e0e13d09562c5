package app.core;

/**
 * Runs after a module's dex is loaded, to install what else it brings (native libraries).
 */
public interface ModuleInstallHook {
    void install(ModuleDescriptor moduleDescriptor);
}
