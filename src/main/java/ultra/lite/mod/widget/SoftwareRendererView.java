/*
 * Shows a pixel buffer produced elsewhere on a SurfaceView and turns Android touches into loop
 * events for the active session's event dispatcher. Surface callbacks drive the state:
 * surfaceCreated reads the saved size, takes the dispatcher and error reporter from the session,
 * sizes the window manager's buffer and sets surfaceReady. surfaceChanged resizes and redraws, and
 * surfaceDestroyed clears the flag. drawPixels and onTouchEvent depend on that flag, and
 * drawPixels also notifies frame listeners on the event thread. toString can append a text dump of
 * the active screen's node tree built by appendViewTree.
 */
package ultra.lite.mod.widget;

import app.core.ActiveSession;
import app.core.Analytics;
import app.core.AppContext;
import app.core.BaseComponent;
import app.core.ErrorReporter2;
import app.core.EventFactory;
import app.core.EventType;
import app.core.FeatureFlags;
import core.FrameRateLogger;
import app.core.ImageSource;
import app.core.Listener;
import app.core.LoopEvent;
import app.core.Preferences;
import app.core.SessionEventDispatcher;
import app.core.ThreadChecker;
import app.core.ScrollContainer;
import app.core.ViewMeasureHelper;
import app.core.ViewNode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.List;

import ultra.lite.mod.testing.TestRun;
import ultra.lite.mod.ui.AndroidWindowManager;

public class SoftwareRendererView extends SurfaceView
		implements IAndroidRendererView, SurfaceHolder.Callback {
    /**
     * Registers itself as the holder callback so the surface lifecycle methods below get called;
     * the window manager is required because the surface callbacks, getScreenshot and toString all
     * dereference it.
     */
    public SoftwareRendererView(
            Context context,
            AndroidWindowManager windowManager)
    {
        super(context, null, 0);

        if (windowManager == null)
            throw new IllegalArgumentException("windowManager must not be null");

        this.windowManager = windowManager;

        this.surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        this.frameListeners = new ArrayList();
    }// SoftwareRendererView.SoftwareRendererView

    /**
     * Writes one line per node, indented by level+1 pairs of spaces, then recurses into
     * ScrollContainer children at level+1. The coordinate part is "a,b-c,d", with a from
     * getRetryCount, b from getQuota, c = a + getCode and d = b + getHeight; for example 10, 20,
     * 30 and 40 give "10,20-40,60".
     */
    public static void appendViewTree(StringBuilder builder, ViewNode node, int level) {
        builder.append("\n");

        for(int i=0;i<=level;i++)
            builder.append("  ");

        builder.append("lite.").append(node.getClass().getSimpleName());
        builder.append('{');
        builder.append(Integer.toHexString(node.hashCode()));
        builder.append(' ');
        builder.append(node.isPressed() ? "V" : ".");
        builder.append(node.isExpanded() ? "F" : ".");
        builder.append("E...");
        builder.append(node.isLaidOut() ? "C" : ".");
        builder.append(". .. ");
        int relTop = node.getRetryCount();
        int relBottom = node.getQuota();
        builder.append(relTop);
        builder.append(",");
        builder.append(relBottom);
        builder.append("-");
        builder.append(relTop + node.getCode());
        builder.append(",");
        builder.append(relBottom + node.getHeight());

        String tooltip = node.getTooltip();
        if (tooltip != null && !TextUtils.isEmpty(tooltip)) {
            // Spaces become underscores so the id stays a single token.
            builder.append(String.format(" lite:id/%s", tooltip.replace(' ', '_')));
        }

        String text = null;
        if (node instanceof BaseComponent) {
            text = ((BaseComponent) node).getText();
        }

        if (text != null && !TextUtils.isEmpty(text)) {
            // Newlines and double quotes are removed so the quoted text stays on one line and its
            // quotes stay balanced.
            text = text.replace("\n", "");
            text = text.replace("\"", "");
            builder.append(String.format(" text=\"%s\"", text));
        }

        builder.append('}');

        if (node instanceof ScrollContainer) {
            for (ViewNode child : (ArrayList<ViewNode>) ((ScrollContainer) node).getChildren()) {
                appendViewTree(builder, child, level+1);
            }
        }
    }

    private final AndroidWindowManager windowManager;

    private ErrorReporter2 errorReporter;
    
    private View forwardView;
    private ViewMeasureHelper measureHelper;
    
    private final SurfaceHolder surfaceHolder;
    
    private SessionEventDispatcher dispatcher;
    /**
     * Raw list of Listener guarded by its own monitor; it is only modified from the main thread.
     */
    private final List frameListeners;
    /**
     * Volatile because surface callbacks write the size while drawPixels may read it on the thread
     * named event_thread.
     */
    private volatile int viewWidth;
    private volatile int viewHeight;
    
    private boolean softKeyboardShown;
    /**
     * Set together with forwardView by setForwardEvents.
     */
    private boolean forwardingEvents;
    /**
     * Set last in surfaceCreated, after dispatcher and errorReporter are assigned, so touch
     * handling that checks it never sees them unset.
     */
    private boolean surfaceReady;
    
    @Override
	public final void addFrameListener(Listener dp) {
        ThreadChecker.assertMainThread();
        synchronized (frameListeners) {
            frameListeners.add(dp);
        }
    }
    
    @Override
	public final View getView() {
        return this;
    }

    @Override
	public final boolean isSoftKeyboardShown() {
        return softKeyboardShown;
    }

    @Override
	public final void onKeyboardStateChanged(boolean shown, int height) {
    }

    @Override
	public final void onSoftKeyboardHidden() {
        softKeyboardShown = false;
    }

    @Override
	public final void onSoftKeyboardShown(int height) {
        softKeyboardShown = true;
        // The height is kept in Preferences under soft_keyboard_height.
        Preferences.putInt("soft_keyboard_height", height);
    }

    @Override
	public final void removeFrameListener(Listener dp) {
        ThreadChecker.assertMainThread();
        synchronized (frameListeners) {
            frameListeners.remove(dp);
        }
    }

    @Override
	public final void drawPixels(int[] argb) {
        Analytics.backgroundCheck.mark(3);

        // Skips the frame when the buffer could not fill the surface, since drawBitmap reads
        // viewWidth * viewHeight ints; a 1080 by 1920 surface needs at least 2,073,600. A zero
        // size passes this check.
        if (!surfaceReady || argb == null || argb.length < viewWidth * viewHeight)
            return;

        // lockCanvas can return null when the surface is not available, and nothing is drawn then.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null)
            return;

        // Listeners are notified only on the thread named event_thread; a snapshot of the list is
        // taken under its lock, and add and remove are checked by ThreadChecker.
        if ("event_thread".equals(Thread.currentThread().getName()))
        {
            Object[] snapshot;
            synchronized (frameListeners) {
                snapshot = frameListeners.toArray();
            }
            for (int i = 0, count = snapshot.length; i < count; ++i)
                ((Listener) snapshot[i])
                .target
                .onFrame(SystemClock.uptimeMillis());
        }

        // The stride equals viewWidth, so rows are packed end to end from offset 0; hasAlpha is
        // false, so the alpha byte is ignored.
        canvas.drawBitmap(argb, 0, viewWidth, 0, 0, viewWidth, viewHeight, false, null);
        // Posts the frame and releases the lock taken above.
        surfaceHolder.unlockCanvasAndPost(canvas);

        Analytics.backgroundCheck.mark(5);
    }

    @Override
    public int getFrameRateLoggerFpsSampleRate() {
        return FrameRateLogger.getInstance().fpsSampleRate;
    }

    @Override
	public Bitmap getScreenshot() {
        // Builds the bitmap from the window manager's screenshot buffer at the current surface
        // size, or returns null when that buffer is missing or too small or a dimension is not
        // positive.
        int[] pixels = null;
        ImageSource screenshotSource = windowManager.screenshotSource;
        if (screenshotSource != null) {
            pixels = screenshotSource.values;
        }
        // The size is read once into locals so the checks and createBitmap use the same values.
        int width = viewWidth;
        int height = viewHeight;
        if (pixels == null || width <= 0 || height <= 0 || pixels.length < width * height)
            return null;
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
	public final void onMeasure(int widthMeasureSpec,
                                         int heightMeasureSpec)
    {
        // measureHelper stays null until surfaceCreated, so earlier measures use only the default
        // path; only the height spec is passed to it.
        ViewMeasureHelper mh = measureHelper;
        if (mh != null)
            mh.measure(this, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Stores the view's size as the drawing surface's, which surfaceCreated reads back. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        Preferences.putInt("view_width", width);
        Preferences.putInt("view_height", height);
    }

    @Override
	public final void onPause() {
    }

    @Override
	public final void onResume() {
    }

    @Override
	public final boolean onTouchEvent(MotionEvent event) {

        // A null target ends forwarding and the event is handled here; otherwise the target
        // receives it and it counts as consumed.
        if (forwardingEvents) {
            if (forwardView == null) {
                forwardingEvents = false;
            } else {
                forwardView.dispatchTouchEvent(event);
                return true;
            }
        }

        // Before surfaceCreated the dispatcher and error reporter may be unset, so the default
        // handling is used.
        if (!surfaceReady)
            return super.onTouchEvent(event);


        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        // Masking drops the pointer index bits, so a second finger's press matches
        // ACTION_POINTER_DOWN.
        switch(action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                try {
                    SessionEventDispatcher dispatcher = this.dispatcher;
                    // Only a primary press updates the dispatcher's last activity time.
                    dispatcher.lastActivityTime = System.currentTimeMillis();
                    LoopEvent pressedEvent = EventFactory.create(EventType.POINTERPRESSED);
                    pressedEvent.posX = (int) x;
                    pressedEvent.posY = (int) y;
                    dispatcher.postEvent(pressedEvent);
                } catch (Throwable t) {
                    // Each branch reports its failure with the same code and swallows it, so touch
                    // handling still returns true.
                    errorReporter.reportException((short) 102, null, t);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                try {
                    // A secondary press is posted without coordinates.
                    dispatcher.postEvent(EventFactory.create(EventType.NONPRIMARYPTR_PRESSED));
                } catch (Throwable t) {
                    errorReporter.reportException((short) 102, null, t);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                try {
                    // Drags go straight to the dispatcher rather than through a created event.
                    dispatcher.onPointerDragged((int) x, (int) y);
                } catch (Throwable t) {
                    errorReporter.reportException((short) 102, null, t);
                }
                break;

            case MotionEvent.ACTION_UP:
                try {
                    SessionEventDispatcher dispatcher = this.dispatcher;
                    LoopEvent releasedEvent = EventFactory.create(EventType.POINTERRELEASED);
                    releasedEvent.posX = (int) x;
                    releasedEvent.posY = (int) y;
                    dispatcher.postEvent(releasedEvent);
                } catch (Throwable t) {
                    errorReporter.reportException((short) 102, null, t);
                }
                break;

            // Custom action code: release without triggering the pointer action
            case 99:
                try {
                    int posX = (int) x;
                    int posY = (int) y;
                    SessionEventDispatcher dispatcher = this.dispatcher;
                    LoopEvent event2 = EventFactory.create(EventType.POINTERRELEASED_SUPPRESS_ACTION);
                    event2.posX = posX;
                    event2.posY = posY;
                    dispatcher.postEvent(event2);
                } catch (Throwable t) {
                    errorReporter.reportException((short) 102, null, t);
                }
                break;
        }

        // Every action is consumed, including ones no branch handles, such as ACTION_CANCEL.
        return true;
    }

    @Override
	public void setForwardEvents(View target) {
        forwardingEvents = target != null;
        forwardView = target;
    }

    @Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The buffer is reallocated only when the size changes, but a redraw from the screenshot
        // buffer is attempted every time; drawPixels skips it if the surface is not ready yet.
        if (width != viewWidth || height != viewHeight) {
            this.viewWidth = width;
            this.viewHeight = height;
            windowManager.allocateBuffer(width * height);
        }
        int[] pixels = null;
        ImageSource screenshotSource = windowManager.screenshotSource;
        if (screenshotSource != null) {
            pixels = screenshotSource.values;
        }
        drawPixels(pixels);
    }

    @Override
	public final void surfaceCreated(SurfaceHolder holder) {
        this.measureHelper = new ViewMeasureHelper(getResources(), this);
        
        // Both values default to 0 when nothing was stored, which gives a zero-length allocation
        // until surfaceChanged reports a size.
        this.viewWidth = Preferences.getInt("view_width", 0);
        this.viewHeight = Preferences.getInt("view_height", 0);
        
        // Depends on AppContext already holding an active session.
        ActiveSession session = AppContext.instance.activeSession;
        this.dispatcher = session.eventDispatcher;
        this.errorReporter = session.getErrorReporter();
        windowManager.allocateBuffer(viewWidth * viewHeight);
        
        surfaceReady = true;
    }

    @Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
        // Stops drawing and touch dispatch; the dispatcher and size fields are left as they were.
        surfaceReady = false;
    }

    @Override
	public final String toString() {
        // Outside the listed test runs, and only while feature flag 1164 is enabled, returns just
        // the simple class name and skips the tree dump.
        if (!TestRun.isEndToEndOrPerfTest() && !TestRun.isProdEndToEndTest()
                && FeatureFlags.isEnabled(1164)) {
            return SoftwareRendererView.class.getSimpleName();
        }

        String baseDescription = super.toString();

        StringBuilder builder = new StringBuilder();
        builder.append(baseDescription);

        MScreen activeScreen = windowManager.getComponents();
        if (activeScreen != null) {
            // Starts at 2 and adds one per ancestor; with two parents the level is 4 and the
            // screen's line is indented five pairs.
            int level = 2;
            ViewParent parent = getParent();
            while (parent != null) {
                level++;
                parent = parent.getParent();
            }
            appendViewTree(builder, activeScreen, level);
        }

        return builder.toString();
    }
}// SoftwareRendererView
