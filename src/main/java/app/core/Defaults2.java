package app.core;

/** The defaults of the dispatcher's config keys, in their order. */
public final class Defaults2 {
    public static final Object[] defaults = {};
}
