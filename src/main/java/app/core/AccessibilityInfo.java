/*
 * Plain mutable holder that groups an accessibility node info, an accessibility delegate and a
 * view; it has no logic.
 */
package app.core;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityInfo {
    public AccessibilityNodeInfoCompat nodeInfo;
    public AccessibilityDelegateCompat state;
    public View view;
}
