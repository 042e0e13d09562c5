/*
 * A single-instance provider that ties the Bloks render experiment to no readiness check and no
 * load listener.
 */
package app.core;

/** The provider of the Bloks renderer experiment. */
public enum BloksRenderProvider implements Provider {
    PROVIDER;

    @Override
    public Experiment getType() {
        return Experiment.BLOKS_RENDER;
    }

    @Override
    public ReadinessCheck createCallback() {
        return null;
    }

    @Override
    public ModuleLoadListener createListener() {
        return null;
    }
}
