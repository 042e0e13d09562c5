package androidx.browser.customtabs;

import android.os.Bundle;

/**
 * Stand-in for androidx.browser's CustomTabsCallback (outside code that the registry here does not
 * serve), with only the member the app calls. The browser reports custom tab events to
 * onNavigationEvent; the base class does nothing with them.
 */
public class CustomTabsCallback {
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }
}
