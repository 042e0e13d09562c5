/*
 * Download callback that reports each downloaded module as an unpack result through the owning
 * loader's logger.
 */
package app.core;

public final class LoadProgressListener implements DownloadListener {

    public final ReportingModuleLoader loader;

    public LoadProgressListener(ReportingModuleLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onModuleDownloaded(String moduleName, long flags) {
            ReportingModuleLoader loader = this.loader;
            // flags goes in the timestamp slot. was_unpacked comes from loadedModules and is null
            // if the module was never resolved.
            loader.logger.logUnpackResult(
                    true,
                    flags,
                    moduleName,
                    (Boolean) loader.dexResolver.loadedModules.get(moduleName));
    }

}
