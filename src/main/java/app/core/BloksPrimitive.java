package app.core;

/**
 * A Bloks primitive node, rendered through the Bloks render provider, with the value it shows.
 */
public class BloksPrimitive extends ScrollContainer {
    public Object value;
}
