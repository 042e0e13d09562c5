package app.core;

/** The provider of the Bloks renderer experiment. */
public enum BloksRenderProvider implements Provider {
    PROVIDER;

    /** Lays out and renders Bloks trees; set by the Bloks render module once it is loaded. */
    public volatile FrameSubmitter submitter;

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
