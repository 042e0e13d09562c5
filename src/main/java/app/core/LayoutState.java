package app.core;

import java.util.List;

/**
 * A computed layout of a component tree: the context it was computed in and its mount items.
 */
public final class LayoutState {
    public ComponentContext context;
    public List mountItems;
}
