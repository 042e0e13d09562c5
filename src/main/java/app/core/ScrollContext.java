package app.core;

/**
 * What a scroll session is about: the attributes of the list being scrolled, if any.
 */
public final class ScrollContext {
    public ScrollAttributes attributes;
}
