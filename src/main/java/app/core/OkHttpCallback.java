package app.core;

/** The OkHttp experiment is ready once its module is loaded. */
public final class OkHttpCallback implements ReadinessCheck {
    @Override
    public boolean isReady() {
        return ExperimentGate.loadedModules.contains("okhttp");
    }
}
