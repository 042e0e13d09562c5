package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens shown in this process, oldest first (at most 50): each as its id and name (null
 * when the gateway sent none).
 */
public final class ScreenHistory {
    public static final List<Object[]> entries = new ArrayList<>();

    private ScreenHistory() {
    }

    public static synchronized void add(int screenId, String name) {
        if (entries.size() == 50) {
            entries.remove(0);
        }
        entries.add(new Object[]{screenId, name});
    }
}
