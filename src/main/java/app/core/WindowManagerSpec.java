package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.List;

/** The component that shows a window manager's screen; WindowManagerProps and WindowManagerState build it. */
public class WindowManagerSpec extends ComponentSpec {
    /** The window manager whose shown screen this component shows. */
    public ultra.lite.mod.ui.AndroidWindowManager windowManager;

    /** One mount item per component of the shown screen, a ComponentInfo of the node at its bounds. */
    @Override
    public LayoutState createLayout(ComponentContext context) {
        LayoutState layout = super.createLayout(context);
        MScreen screen = windowManager.getComponents();
        if (screen != null) {
            layout.mountItems.addAll(mountItems(windowManager, context.scopeId, screen));
        }
        return layout;
    }

    /** One mount item per child of the container, a ComponentInfo of the node at its bounds. */
    static List mountItems(ultra.lite.mod.ui.AndroidWindowManager windowManager, int scopeId, ScrollContainer container) {
        List items = new ArrayList();
        List children = container.getChildren();
        for (int i = 0; i < children.size(); i++) {
            ViewNode node = (ViewNode) children.get(i);
            ComponentInfo info = new ComponentInfo();
            info.scopeId = scopeId;
            info.windowManager = windowManager;
            info.node = node;
            LayoutOutput output = new LayoutOutput();
            output.spec = info;
            output.bounds.set(node.getX(), node.getY(), node.getX() + node.getWidth(), node.getY() + node.getHeight());
            MountItem item = new MountItem();
            item.accessibility = output;
            items.add(item);
        }
        return items;
    }
}
