package app.core;

/**
 * Carries only a reference to its owning FragmentManager.
 */
public final class ConfigWrapper extends ConfigBase {
    public final FragmentManager owner;

    public ConfigWrapper(FragmentManager fragmentManager) {
        this.owner = fragmentManager;
    }
}
