package app.core;

import android.content.Context;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The item bindings of a window manager's containers: those of shown screens by screen (registry),
 * and the others in a cache that releases a binding when it drops it.
 */
public class ScreenBinding {
    public final ScreenMapRegistry registry;
    public final EntryCache entryCache;

    public ScreenBinding(WindowManager windowManager, EntryCache entryCache) {
        this.registry = new ScreenMapRegistry(windowManager);
        this.entryCache = entryCache;
    }

    /**
     * The list view that shows the children of owner, a container of a shown screen: that of its
     * binding under its screen, made on the first call. A new binding's controller lays the items
     * out along the container's scroll axis (vertical unless it scrolls horizontally) and is handed
     * the children that are not hidden; its view is a SnapRecyclerView with the controller's
     * layout manager, snap items and adapter.
     */
    public final SnapRecyclerView listView(ScrollContainer owner, Context context) {
        MScreen screen = owner.getParentScreen();
        Map map = registry.getScreenMap(screen);
        ItemBinding binding = (ItemBinding) map.get(owner);
        if (binding == null) {
            AndroidWindowManager windowManager = (AndroidWindowManager) registry.windowManager;
            boolean vertical = !owner.getHorizontallyScrollable();
            ComponentController controller = new ComponentController(context, vertical, owner.getHscrollSnapType(),
                    owner.getHScrollSnapOffset(), windowManager, screen.screenId, (byte) 0, 0,
                    owner.getFlingSpeedAdjusted(), owner.getPrefetchedImages(), vertical);
            binding = new ItemBinding(owner, controller, windowManager.screenHost);
            SnapRecyclerView view = (SnapRecyclerView) SnapRecyclerView.create(context);
            SnapRecyclerView.configure(view, owner, owner.getDisallowPropagateHscrollTouch(), owner.getEnableDefaultAnimations(), false, null);
            view.setLayoutManager(controller.layoutManager);
            view.setSnapItemsContainer(controller.binder.snaps);
            view.setAdapter(controller.binder.adapter);
            binding.view = view;
            List shown = new ArrayList(owner.getChildren());
            shown.removeAll(binding.hiddenNodes);
            controller.insertItemsAt(shown, 0);
            map.put(owner, binding);
        }
        return binding.view;
    }

    /**
     * Rebinds a container that has left the screen or foreground it was bound under: its binding
     * leaves that screen's map and takes the container's present screen and foreground, under
     * whose map it goes; one whose container is on no screen goes to entryCache.
     */
    public final void rebind(ScrollContainer owner, MScreen screen) {
        ItemBinding binding = (ItemBinding) registry.getScreenMap(screen).remove(owner);
        if (binding == null) {
            return;
        }
        binding.screen = owner.getParentScreen();
        binding.container = owner.getForeground();
        if (binding.screen != null) {
            registry.getScreenMap(binding.screen).put(owner, binding);
        } else {
            entryCache.put(owner, binding);
        }
    }
}
