package app.core;

/** The source a keyed request reads from. */
public interface Delegate {
}
