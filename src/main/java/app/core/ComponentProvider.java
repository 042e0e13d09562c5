package app.core;

/** Provides a ComponentHandle. */
public interface ComponentProvider extends ComponentSource {

    /**
     * Returns the handle this provider exposes.
     */
    ComponentHandle getComponent();
}
