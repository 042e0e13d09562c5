/*
 * Keeps one map per MScreen, keyed by the screen, together with the WindowManager given at
 * construction.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.HashMap;
import java.util.Map;

public final class ScreenMapRegistry
{
    public final Map mapsByScreen;
    public final WindowManager windowManager;

    public ScreenMapRegistry(WindowManager manager)
    {
        this.windowManager = manager;
        this.mapsByScreen = new HashMap();
    }

    /**
     * Creates and stores an empty HashMap the first time a screen is asked for, so the result is
     * never null and later calls for that screen return the same map.
     */
    public final Map getScreenMap(MScreen screen)
    {
        Map map = (Map)this.mapsByScreen.get(screen);
        if (map == null)
        {
            map = (Map)(new HashMap());
            this.mapsByScreen.put(screen, map);
        }
        return map;
    }
}
