/*
 * Groups an untyped list with two long fields, firstTime and lastTime, both starting at zero.
 */
package app.core;

import java.util.ArrayList;

public final class EventBucket {
    public final ArrayList events;
    public long firstTime;
    public long lastTime;

    public EventBucket() {
        this.events = new ArrayList();
        this.firstTime = 0;
        this.lastTime = 0;
    }
}
