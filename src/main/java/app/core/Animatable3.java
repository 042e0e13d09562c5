package app.core;

/**
 * Marks a component that only holds a size (width, height and flags) and takes part in no
 * drawing or input.
 */
public interface Animatable3 {
}
