package app.core;

/**
 * One item of a computed layout: its layout output and, once mounted, the content it shows.
 */
public final class MountItem {
    /** The item's LayoutOutput. */
    public Object accessibility;
    public Object content;
}
