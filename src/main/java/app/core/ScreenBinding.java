package app.core;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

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
