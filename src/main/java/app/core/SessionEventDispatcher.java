package app.core;

import core.MessageLoop;

/**
 * The session's side of the renderer views' input: touches become events on the event thread's
 * loop. A drag keeps only its latest point, so drags posted faster than they are handled collapse
 * to the newest one.
 */
public final class SessionEventDispatcher {
    /** When the user last pressed the screen. */
    public volatile long lastActivityTime = System.currentTimeMillis();
    /** Guards pointerX and pointerY as a pair. */
    public final Object lock = new Object();
    /** -1 means no drag point is waiting. */
    public volatile int pointerX = -1;
    public volatile int pointerY = -1;

    /** Hands the event to the event thread's loop, once the session manager has one. */
    public void postEvent(LoopEvent event) {
        SessionManager manager = Analytics.sessionManager;
        BuildFlags loginState = manager != null ? manager.loginState : null;
        MessageLoop loop = loginState != null ? loginState.loop : null;
        if (loop != null && loop.handler != null) {
            loop.post(event);
        }
    }

    public void onPointerDragged(int x, int y) {
        synchronized (lock) {
            pointerX = x;
            pointerY = y;
        }
        LoopEvent event = EventFactory.create(EventType.POINTERDRAGGED);
        event.posX = x;
        event.posY = y;
        postEvent(event);
    }
}
