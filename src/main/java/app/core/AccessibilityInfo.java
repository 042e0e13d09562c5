package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Plain mutable holder; all three fields stay null until assigned.
 */
public final class AccessibilityInfo {
    public AccessibilityNodeInfoCompat nodeInfo;
    public AccessibilityDelegate state;
    public View view;
}
