package core;

import app.core.ErrorReporterImpl;
import ultra.lite.mod.ClientApplication;

/** Sets the video player process up from the application. */
public final class VideoPlayerInitializer {
    public final ClientApplication application;
    public final ErrorReporterImpl errorReporter;

    public VideoPlayerInitializer(ClientApplication application, ErrorReporterImpl errorReporter) {
        this.application = application;
        this.errorReporter = errorReporter;
    }
}
