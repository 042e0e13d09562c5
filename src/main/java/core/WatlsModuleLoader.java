package core;

import java.io.File;

import app.core.ErrorReporterImpl;

/** Loads the WATLS module from the app's files, reporting failures. */
public final class WatlsModuleLoader {
    public final File filesDir;
    public final ErrorReporterImpl errorReporter;

    public WatlsModuleLoader(File filesDir, ErrorReporterImpl errorReporter) {
        this.filesDir = filesDir;
        this.errorReporter = errorReporter;
    }
}
