package app.core;

/**
 * What a layout puts out for one mounted item: the component that mounts it.
 */
public final class LayoutOutput {
    public ComponentSpec spec;
}
