package app.core;

/**
 * Holds one keyed value, which subclasses set.
 */
public abstract class PairHolder {
    public KeyedValue pair;
}
