package app.core;

/**
 * The context that a tree clone hands to every node it copies (TreeCloner.defaultContext unless
 * the caller brings its own).
 */
public final class CloneContext {
}
