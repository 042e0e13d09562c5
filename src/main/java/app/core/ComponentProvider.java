package app.core;

/** Provides a component. */
public interface ComponentProvider extends ComponentSource {

    /**
     * Returns the component this provider gives.
     */
    ComponentSpec getComponent();
}
