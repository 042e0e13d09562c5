/*
 * Loader that wraps each step with reporting. ensureLoaded first dispatches event type 6 for the
 * module. Both operations send any IOException to the error reporter with code 445 before
 * rethrowing it.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class ReportingModuleLoader extends ModuleLoaderBase {

    public final LoadStatsReporter logger;

    public ReportingModuleLoader(Context context, ModuleDirectory moduleDirectory,
                                 LoadStatsReporter logger) {
        super(context, moduleDirectory);
        this.logger = logger;
        // Runs after logger is set, so the resolver and store exist once construction returns. The
        // progress listener built there reads logger when a download completes.
        this.initialize(context);
    }

    @Override
    public final void ensureLoaded(
            String name,
            String depHash,
            File metaDataFile,
            File dependencyFile) throws IOException {

        LoadStatsReporter logger = this.logger;
        Collection modules = null;
        if (name != null)
            modules = Collections.singleton(name);
        // Sent before loading, with priority 0, immediate true, timestamp 0 and no metadata;
        // EventTypeFilter may disable type 6.
        logger.getEventDispatcher()
                .dispatch((byte)6, 0/*priority*/,true, 0, modules, null);
        try {
            super.ensureLoaded(name, depHash, metaDataFile, dependencyFile);
        } catch (IOException ex) {
            logger.getEventLogger().report((short)445, name, ex);
            throw ex;
        }
    }

    @Override
    public final String[] getModulePaths(
            String name,
            String depHash,
            File metaDataFile) throws IOException {
        try {
            // An existing zero-length file is rejected before registration. A missing file passes,
            // and the assets then come from the application.
            if (metaDataFile != null) {
                if (metaDataFile.exists()) {
                        if (metaDataFile.length() == 0L)
                        throw new IOException(
                                String.format(
                                        "Load module zip file \'%s\' exists and of length 0",
                                        metaDataFile.getCanonicalPath()));
                }
            }
            return super.getModulePaths(name, depHash, metaDataFile);
        } catch (IOException ex) {
            this.logger.getEventLogger().report((short) 445, name, ex);
            throw ex;
        }
    }

}
