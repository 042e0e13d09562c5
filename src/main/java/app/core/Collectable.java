package app.core;

/** A value a collector gathers. */
public interface Collectable {
}
