package app.core;

import java.util.ArrayList;

/**
 * Key/value data attached to a marker point; locked once complete.
 */
public final class AnnotationBag {
    public final ArrayList keys = new ArrayList();
    public final ArrayList values = new ArrayList();
    public boolean locked;

    public void put(String key, String value, int type) {
        if (locked) {
            throw new IllegalStateException("The bag is locked");
        }
        keys.add(key);
        values.add(value);
    }
}
