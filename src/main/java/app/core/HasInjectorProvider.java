package app.core;

/** Exposes the injector provider. */
public interface HasInjectorProvider {

    /**
     * Returns Object, so callers must cast it.
     */
    Object getInjectorProvider();
}
