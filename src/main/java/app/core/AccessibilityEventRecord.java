package app.core;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;

/** Holds a view, an accessibility event and a delegate. */
public final class AccessibilityEventRecord {

    /**
     * Mutable, unsynchronized fields; any may be null.
     */
    public View view;
    public AccessibilityEvent event;
    public AccessibilityDelegateCompat delegate;
}
