package com.facebook.common.classmarkers;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the class-marker loader (outside code no registry serves): remembers which
 * markers were loaded.
 */
public final class ClassMarkerLoader {
    public static final Set<String> loaded = new CopyOnWriteArraySet<>();

    public static void loadLiteLoginMessageSentMarker() {
        loaded.add("LiteLoginMessageSentMarker");
    }
}
