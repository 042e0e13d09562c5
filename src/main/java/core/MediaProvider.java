/*
 * A single-constant enum naming the MEDIA experiment; it supplies neither a readiness check nor a
 * module-load listener, so both return null.
 */
package core;

import app.core.Experiment;
import app.core.ModuleLoadListener;
import app.core.Provider;
import app.core.ReadinessCheck;

/** The provider of the media experiment. */
public enum MediaProvider implements Provider {
    PROVIDER;

    @Override
    public Experiment getType() {
        return Experiment.MEDIA;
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
