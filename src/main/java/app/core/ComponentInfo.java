package app.core;

import android.content.Context;
import android.widget.TextView;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The root component of one list item: the screen node it shows, in the window and list it
 * belongs to. Its content is a view showing the node's text; a container whose children do not fit
 * in it, that scrolls sideways or that asks for a list (forceRecyclerView) shows them in its list view.
 */
public final class ComponentInfo extends ComponentSpec implements MountableComponent {
    public Object inheritedAttributes;
    public AndroidWindowManager windowManager;
    public int rootId;
    public ViewNode node;

    @Override
    public Object createMountContent(Context context) {
        if (node instanceof ScrollContainer) {
            ScrollContainer container = (ScrollContainer) node;
            if (container.getForceRecyclerView() || container.getContentHeight() > 0 || container.getHorizontallyScrollable()) {
                return windowManager.screenHost.screenBinding.listView(container, context);
            }
        }
        TextView view = new TextView(context);
        view.setText(node.getTitle());
        return view;
    }

    /** The content shows this component's own node, so pools keep none for others. */
    @Override
    public int poolSize() {
        return 0;
    }
}
