package app.core;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * Finds the accessibility manager that a mounted item's view answers to.
 */
public final class AccessibilityUtils {
    public static AccessibilityManager get(MountItem item) {
        Context context = ((View) item.content).getContext();
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
