package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * The image drawables that are on screen now: a drawable registers while it is drawn and
 * unregisters when it is disposed. Registering twice keeps one entry.
 */
public final class DrawableTracker {
    private final Set drawables = new HashSet();

    public final synchronized void register(ImageDrawable drawable) {
        drawables.add(drawable);
    }

    public final synchronized void unregister(ImageDrawable drawable) {
        drawables.remove(drawable);
    }
}
