package core;

/**
 * Hands the ANR config to the detector once the detector runs.
 */
public final class AnrConfigLoader implements Runnable {
    public final AnrConfig config;

    public AnrConfigLoader(AnrConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        AnrDetector detector = ErrorReporting.anrDetector;
        if (detector != null) {
            detector.onConfigAvailable(config);
        }
    }
}
