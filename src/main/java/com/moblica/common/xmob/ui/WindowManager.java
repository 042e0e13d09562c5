package com.moblica.common.xmob.ui;

import app.core.AppContext;
import app.core.CommandRouter;
import app.core.Component;
import app.core.ErrorReporter2;
import app.core.FetchHost;
import app.core.FeatureFlags;
import app.core.FixedSizeContainer;
import app.core.MessengerSession;
import app.core.PaintCanvas;
import app.core.PropertyReadable;
import app.core.ScreenHost;
import app.core.SoftErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the screens that are shown, and hands screen changes to the views that draw them.
 */
public class WindowManager extends Component {
    /** Guards the scroll perf session in closer. */
    public final Object lock = new Object();
    public app.core.WindowCloser closer = new app.core.WindowCloser(lock);

    public boolean isOnMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /** The drawing mode; the device-caps report switches mode 100 to 3 before it flushes. */
    public int mode;
    /** The scroll mode; the GL renderer sets 1 when it starts. */
    public int mScrollMode;
    /** The renderer that draws the screens (RendererSelector's type); 0 until one is set up. */
    public int rendererType;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Asks for the pending screen changes to be drawn now. */
    public void flush() {
        refreshDisplay(this);
    }

    /** Puts the touch position back to x, y and redraws the display. */
    public void reset(int x, int y) {
        touchX = x;
        touchY = y;
        refreshDisplay(this);
    }

    /** Draws the screen host's root view once into an offscreen bitmap, as a frame is drawn. */
    public void renderFrame() {
        android.view.View root = screenHost != null ? screenHost.rootContainer : null;
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            bitmap.recycle();
        }
    }

    /** The image host that holds the images the shown screens name. */
    public FetchHost fetchHost;
    /** Where the shown activity, and through it the activity's delegate, is found. */
    public final AppContext delegateHolder = AppContext.INSTANCE;
    /** The session whose gateway gets the messages of the shown screens. */
    public MessengerSession session;
    /** Runs the Bloks async actions of the shown screens; none is set in this client. */
    public app.core.AsyncActionHandler asyncActionHandler;
    /** Sends the screen commands that the client does not run itself. */
    public final CommandRouter commandRouter = new CommandRouter(this);
    /** The shown screens, bottom first; a screen's index here is its screenIndex. */
    public final List<MScreen> screens = new ArrayList<>();
    public ErrorReporter2 errorReporter = SoftErrorReporter.INSTANCE;
    /** The server-sent settings by id; an id whose value is 1 turns its feature on. */
    public PropertyReadable config = FeatureFlags.properties;
    public ScreenHost screenHost;
    /** The software drawing surface, while the software renderer draws. */
    public PaintCanvas paintCanvas;
    /** True while the drawing surface is in use, so direct blits must wait. */
    public boolean busy;
    /** Set when the display should be redrawn; the renderer clears it when it draws. */
    public boolean refreshRequested;
    /** The last touch position. */
    public int touchX;
    public int touchY;
    /** The fixed container shown over the screens, if any. */
    public FixedSizeContainer fixedContainer;
    /** Number of screen updates in progress (beginUpdate without its endUpdate). */
    public final AtomicInteger animationState = new AtomicInteger();
    /** Heights of the window's header, footer and navigation bar, and of each screen's section. */
    public int headerHeight;
    public int footerHeight;
    public int extraHeight;
    public int[] sectionHeights = new int[0];

    /** The event loop's side of the session: where the window's own follow-up events go. */
    public app.core.SessionEventDispatcher eventDispatcher;
    /** The start screen's animation, while it shows. */
    public app.core.StartupAnimation startupAnimation;
    /** The screens with their states, under one lock, that the start screen's animation walks. */
    public final app.core.ScreenRegistry2 screenStack = new app.core.ScreenRegistry2();
    /** The node the pointer pressed, until the pointer is released. */
    public app.core.ViewNode pressedNode;
    /** True while the app is in the foreground. */
    public boolean foreground;
    /** Set once the session started in this window (SessionStartTask), with or without a start screen. */
    public volatile boolean sessionStarted;

    /** The shown (top) screen, or null while none is shown. */
    public MScreen getCurrentScreen() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The display is drawn again with its next frame. */
    public void repaint() {
        refreshDisplay(this);
    }

    /** The key goes to the shown screen. */
    public void handleKeyPress(int keyCode) {
        MScreen screen = getCurrentScreen();
        if (screen != null) {
            screen.handleKey(keyCode);
        }
    }

    /** A held key acts as if pressed again. */
    public void handleKeyRepeat(int keyCode) {
        handleKeyPress(keyCode);
    }

    /** The node of the shown screen under the pointer shows itself pressed. */
    public void handlePointerPressed(int x, int y) {
        touchX = x;
        touchY = y;
        MScreen screen = getCurrentScreen();
        app.core.ViewNode target = screen != null ? screen.findTargetAt(x, y) : null;
        setPressed(target);
    }

    /**
     * The pressed node is let go; unless suppressAction, the touch command of the shown screen
     * under the pointer runs.
     */
    public void handlePointerReleased(int x, int y, boolean suppressAction) {
        app.core.ViewNode source = pressedNode;
        setPressed(null);
        touchX = x;
        touchY = y;
        MScreen screen = getCurrentScreen();
        if (!suppressAction && screen != null) {
            short uid = screen.getTouchAt(x, y);
            if (uid != 0) {
                screen.fireEvent(uid, source);
            }
        }
    }

    /** A drag scrolls the shown screen by the distance moved, and is no longer a press. */
    public void handlePointerDragged(int x, int y) {
        int dy = touchY - y;
        touchX = x;
        touchY = y;
        setPressed(null);
        MScreen screen = getCurrentScreen();
        if (screen != null && dy != 0) {
            if (dy > 0) {
                screen.scrollDown(dy, false, false);
            } else {
                screen.scrollUpAmount(-dy, false, false);
            }
        }
    }

    /** A second pointer turns the gesture away from a press: the pressed node is let go. */
    public void processNonPrimaryPointerPressed(int x, int y) {
        setPressed(null);
    }

    public void onEnterForeground() {
        foreground = true;
        refreshDisplay(this);
    }

    public void onEnterBackground() {
        foreground = false;
    }

    /** The window's size changed: the shown screens are laid out again. */
    public void onLayoutChanged() {
        for (int i = 0; i < screens.size(); i++) {
            screens.get(i).requestLayout();
        }
        refreshDisplay(this);
    }

    private void setPressed(app.core.ViewNode node) {
        app.core.ViewNode previous = pressedNode;
        pressedNode = node;
        if (previous instanceof app.core.ComponentNode) {
            ((app.core.ComponentNode) previous).pressed = false;
            previous.invalidate();
        }
        if (node instanceof app.core.ComponentNode) {
            ((app.core.ComponentNode) node).pressed = true;
            node.invalidate();
        }
    }

    public ScreenHost getHost() {
        return screenHost;
    }

    /**
     * The screen with this id; with shownOnly, only the top screen counts as shown.
     */
    public MScreen findScreen(int screenId, boolean shownOnly) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            MScreen screen = screens.get(i);
            if (screen.screenId == screenId) {
                return !shownOnly || i == screens.size() - 1 ? screen : null;
            }
        }
        return null;
    }

    /**
     * Shows the screen at index, replacing the one there or adding it on top.
     */
    public void setScreen(int index, MScreen screen) {
        screen.windowManager = this;
        screen.screenIndex = index;
        if (index < screens.size()) {
            screens.set(index, screen);
        } else {
            screens.add(screen);
            screen.screenIndex = screens.size() - 1;
        }
        refreshDisplay(this);
    }

    public int getScreenIndex(MScreen screen) {
        return screens.indexOf(screen);
    }

    /** Shows the screen at index on top: the screens above it are taken off, and the display redrawn. */
    public void showLayer(int index) {
        while (screens.size() > index + 1) {
            screens.remove(screens.size() - 1);
        }
        refreshDisplay(this);
    }

    /** The header shows over the top screen only. */
    public int getHeaderHeight(MScreen screen) {
        return !screens.isEmpty() && screens.get(screens.size() - 1) == screen ? headerHeight : 0;
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    public int getExtraHeight() {
        return extraHeight;
    }

    public int getSectionHeight(int screenIndex) {
        return screenIndex >= 0 && screenIndex < sectionHeights.length ? sectionHeights[screenIndex] : 0;
    }

    public boolean isBusy() {
        return busy;
    }

    public static void refreshDisplay(WindowManager windowManager) {
        windowManager.refreshRequested = true;
        windowManager.drawFrame();
    }

    /** Draws the requested frame; a window manager without a drawing surface draws none. */
    public void drawFrame() {
    }

    /** The node changed: it is drawn again with the next redraw of the display. */
    public static void updateNode(WindowManager windowManager, app.core.ScrollContainer node, long uptimeMillis) {
        node.invalidate();
        refreshDisplay(windowManager);
    }

    /** Runs updateNode on the main thread once the uptime reaches uptimeMillis. */
    public static void updateNodeLater(WindowManager windowManager, app.core.ScrollContainer node, long uptimeMillis) {
        new android.os.Handler(android.os.Looper.getMainLooper())
                .postAtTime(new app.core.WindowManagerTaskI(windowManager, node, uptimeMillis), uptimeMillis);
    }

    /**
     * Starts an update of a shown screen: the screen is marked dirty and redrawn only when the last
     * update ends.
     */
    public static void beginUpdate(MScreen screen, int screenIndex, AtomicInteger animationState) {
        animationState.incrementAndGet();
        screen.setDirty(true);
    }

    /**
     * Ends an update; with redraw, the display is redrawn once no update is left in progress.
     */
    public static void endUpdate(MScreen screen, int screenIndex, boolean redraw, AtomicInteger animationState) {
        if (animationState.decrementAndGet() <= 0) {
            animationState.set(0);
            if (redraw && screen.windowManager != null) {
                refreshDisplay(screen.windowManager);
            }
        }
    }

    // The screen cache (ScreenImageCache) shows the screens the gateway sends through these.

    /** True when a screen sent again replaces the shown one in place instead of being stacked. */
    public boolean singleWindow;
    /** The screen this window waits for, and the requests whose screens are not to be shown. */
    public final app.core.NavigationState navigation = new app.core.NavigationState();
    /** Whether the image loads of shown screens are tracked, and those of the screen shown next. */
    public boolean loadTrackingEnabled;
    public app.core.PendingImageLoads pendingLoads;
    public app.core.LoadObserver loadObserver;
    /** Set while a transition waits for the next shown screen. */
    public boolean transitionPending;
    /** The id of the home screen, and whether it is the one shown. */
    public int homeScreenId = -1;
    public boolean atHome;
    /** Flags of all windows; bit 2 asks for an update once the first screen is shown. */
    public static int globalFlags;

    /** The id of the shown (top) screen, or -1. */
    public int getActiveId() {
        MScreen screen = getCurrentScreen();
        return screen != null ? screen.screenId : -1;
    }

    /** The shown screen with this id, if any, is laid out again. */
    public void removeScreen(int screenId) {
        MScreen screen = findScreen(screenId, false);
        if (screen != null) {
            screen.requestLayout();
        }
    }

    /** True while the screen is in this window's stack. */
    public boolean isShowing(MScreen screen) {
        return screens.contains(screen);
    }

    public boolean isLoadTrackingEnabled() {
        return loadTrackingEnabled;
    }

    /** Loads are tracked only for a window in the foreground. */
    public boolean shouldTrackLoads() {
        return loadTrackingEnabled && foreground;
    }

    public boolean hasPendingTransition() {
        return transitionPending;
    }

    public void setTransitionPending(boolean pending) {
        transitionPending = pending;
    }

    /**
     * Ends the pending transition before the screen with this id shows: without keepHistory the
     * screens over the bottom one are taken off, so the back stack starts anew.
     */
    public static void applyTransition(WindowManager manager, app.core.PendingNavigation navigation, boolean animate, int commandId,
            boolean keepHistory, Integer transitionArg, int screenId) {
        if (!keepHistory && !manager.screens.isEmpty()) {
            manager.showLayer(0);
        }
    }

    public void setAtHome(boolean atHome) {
        this.atHome = atHome;
    }

    /** The display is drawn again; flags say why (bit 4: the first screen came). */
    public void requestUpdate(int flags) {
        refreshDisplay(this);
    }

    public void invalidate() {
        refreshDisplay(this);
    }

    public List<MScreen> getScreens() {
        return screens;
    }

    /**
     * Shows the screen on top, in place of a shown screen with the same id, with its transition;
     * the navigation that waited for it ends. The policy, its argument and the extra value are
     * those the server or the navigation chose for this showing.
     */
    public void presentScreen(int screenId, MScreen screen, byte transition, app.core.NavigationPolicy policy, Short policyArg, short extra) {
        screen.transition = transition;
        MScreen shown = findScreen(screenId, false);
        int index = shown != null ? screens.indexOf(shown) : screens.size();
        try (app.core.ScopedLock guard = new app.core.ScopedLock(screenStack.lock.monitor, screenStack.enabled)) {
            int stackIndex = screenStack.cache.indexOf(screenId);
            if (stackIndex >= 0) {
                screenStack.entries.set(stackIndex, screen);
            } else {
                screenStack.entries.add(screen);
                screenStack.cache.add(screenId);
            }
        }
        navigation.pending = null;
        setScreen(index, screen);
    }
}
