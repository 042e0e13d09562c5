package app.core;

import com.moblica.common.xmob.ui.MScreen;

/* Runs the exited-visibility action of the screen identified by `screenId`,
   if that screen is still the event's parent screen and the resolved event
   carries a non-zero offset. */
public final class RenderingResourcesDispatchExitedTask extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.ui.RenderingResources$5";

    public final ScreenHost owner;
    public final int screenId;
    public final ViewNode event;

    public RenderingResourcesDispatchExitedTask(ScreenHost owner, int screenId, ViewNode event) {
        super("RenderingResources", "dispatchExitedVisibilityAction");
        this.owner = owner;
        this.screenId = screenId;
        this.event = event;
    }

    @Override
    public final void run() {
        // The screen is looked up by id when the task runs; if no screen is found, nothing
        // happens.
        MScreen screen = owner.manager.findScreen(screenId, false);

        // Identity check: the action runs only while the event still belongs to this exact screen
        // instance.
        if (screen != null && screen == event.getParentScreen()) {
            ViewNode offsetEvent = screen.withGravity(event.getGroup());
            if (offsetEvent != null) {
                short offset = offsetEvent.getOffsetY();
                // A zero action id has nothing to run, so fireEvent is skipped.
                if (offset != 0) {
                    screen.fireEvent(offset, offsetEvent);
                }
            }
        }
    }
}
