package app.core;

/** The component that shows a window manager's screen; WindowManagerProps and WindowManagerState build it. */
public class WindowManagerSpec extends ComponentSpec {
    /** The window manager whose shown screen this component shows. */
    public ultra.lite.mod.ui.AndroidWindowManager windowManager;
}
