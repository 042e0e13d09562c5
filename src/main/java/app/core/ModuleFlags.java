/*
 * Feature gates. Prefetch is on when the version gate is overridden, or when the version is
 * supported and a feature flag is set. Download needs a supported version and an enabled
 * experiment.
 */
package app.core;

public final class ModuleFlags {

    public static final boolean isPrefetchEnabled() {
        boolean overridden = VersionGate.isOverridden();
        boolean allowed = overridden || (VersionGate.isSupported() && FeatureFlags.getFlag(1739));
        return allowed;
    }

    public static final boolean isDownloadEnabled() {
        return (!VersionGate.isSupported()) ? false : ExperimentFlags.isEnabled(FeatureFlags.getInt(673));
    }
}
