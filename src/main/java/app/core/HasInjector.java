package app.core;

import com.facebook.inject.FbInjector;

/** Exposes the Facebook dependency injector. */
public interface HasInjector {

    /**
     * Callers use this injector to resolve dependencies.
     */
    FbInjector getInjector();
}
