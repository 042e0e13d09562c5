package core;

import app.core.AppInitializer;

/** The profiler's native side, driven through the executor utilities. */
public final class NativeFury {
    public final AppInitializer utils;

    public NativeFury(AppInitializer utils) {
        this.utils = utils;
    }
}
