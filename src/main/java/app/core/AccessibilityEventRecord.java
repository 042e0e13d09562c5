package app.core;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/** Holds a view, an accessibility event and a delegate. */
public final class AccessibilityEventRecord {

    /**
     * Mutable, unsynchronized fields; any may be null.
     */
    public View view;
    public AccessibilityEvent event;
    public AccessibilityDelegate delegate;
}
