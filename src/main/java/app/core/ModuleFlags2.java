package app.core;

/**
 * A module's state for the stats report: loaded in this process, downloaded before, and being
 * downloaded now.
 */
public final class ModuleFlags2 {
    public final boolean installed;
    public final boolean cached;
    public final boolean locked;

    public ModuleFlags2(boolean installed, boolean cached, boolean locked) {
        this.installed = installed;
        this.cached = cached;
        this.locked = locked;
    }
}
