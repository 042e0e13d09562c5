package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The root component of one list item: the screen node it shows, in the window and list it
 * belongs to.
 */
public final class ComponentInfo extends ComponentSpec {
    public Object inheritedAttributes;
    public AndroidWindowManager windowManager;
    public int rootId;
    public ViewNode node;
}
