package ultra.lite.mod.components;

import app.core.AppContext;
import app.core.BaseRendererView;
import app.core.ErrorReporter2;
import app.core.EventQueue;
import app.core.Listener;
import app.core.Preferences;
import app.core.RootComponentFactory;
import app.core.ScrollStateChangeTask;
import app.core.ScrollStateTask;
import app.core.StopScrollTask;
import app.core.SwipeEvent;
import app.core.ViewMeasureHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import ultra.lite.mod.ui.AndroidWindowManager;
import ultra.lite.mod.widget.IAndroidRendererView;

/**
 * Renders components and turns a touch gesture into at most one SwipeEvent, unless touches are
 * being forwarded to another view.
 */
public class ComponentsRendererView extends BaseRendererView implements IAndroidRendererView {
	
	private final ErrorReporter2 errorReporter;
	public final AndroidWindowManager windowManager;
	public final EventQueue eventQueue;
	private final ViewMeasureHelper measureHelper;

	// Touch tracking for swipe detection
	private float touchStartX;
	private float touchStartY;
	private int pointerId;
	private boolean dragStarted;
	private boolean keyboardShown;

	// While set, intercepted touch events are dispatched to this view
	// instead of being handled here.
	public View forwardTarget;

	public ComponentsRendererView(final Context context, AndroidWindowManager manager, ErrorReporter2 errorReporter) {
		super(context, manager);
		Resources resources = getResources();
		this.measureHelper = new ViewMeasureHelper(resources, this);
		this.windowManager = manager;
		this.eventQueue = manager.screenHost.eventQueue;
		this.errorReporter = errorReporter;
		
		setRootComponentGenerator(new RootComponentFactory(this));
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While a forward target is set, every intercepted event goes to it and no swipe tracking
		// happens, so the recorded start point can be stale afterwards.
		View target = forwardTarget;
		boolean forwarded = target != null;
		// Forward events to the target view
		if (forwarded) {
			target.dispatchTouchEvent(event);
		}
		if (forwarded) {
			return super.onInterceptTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				recordTouchStart(event);
				break;
			case MotionEvent.ACTION_MOVE:
				// Returning true takes the rest of the gesture away from child views once a swipe
				// is recognized.
				if (tryStartDrag(event)) return true;
				break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed so this view keeps receiving the rest of the gesture.
		if (forwardTarget != null) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				recordTouchStart(event);
				return true;
			case MotionEvent.ACTION_MOVE:
				tryStartDrag(event);
				return true;
			default:
				return true;
		}
	}

	/**
	 * Set a view that should receive the intercepted touch events,
	 * or null to handle them in this view.
	 */
	@Override
	public void setForwardEvents(View view) {
		this.forwardTarget = view;
	}

	private void recordTouchStart(MotionEvent event) {
		AppContext.instance.activeSession.eventDispatcher.lastActivityTime = System.currentTimeMillis();
		this.touchStartX = event.getX();
		this.touchStartY = event.getY();
		// Keeping the first pointer's id rather than its index ties later moves to the same finger
		// as other pointers come and go.
		this.pointerId = event.getPointerId(0);
		this.dragStarted = false;
	}

	private boolean tryStartDrag(MotionEvent event) {
		// Only recordTouchStart clears this, so one gesture yields at most one swipe.
		if (dragStarted) return false;
		int index = event.findPointerIndex(pointerId);
		if (index == -1) return false;
		float deltaX = event.getX(index) - touchStartX;
		float deltaY = event.getY(index) - touchStartY;
		AndroidWindowManager windowManager = this.windowManager;
		float absDeltaX = Math.abs(deltaX);
		// Horizontal movement is checked first and must exceed both a quarter of the window width
		// and the vertical movement; a 1080-wide window needs more than 270 px.
		if (absDeltaX > windowManager.windowWidth >> 2 && absDeltaX > Math.abs(deltaY)) {
			eventQueue.execute(new SwipeEvent(windowManager, (int) touchStartY, (int) deltaX, 0));
			dragStarted = true;
			return true;
		} else if (!(Math.abs(deltaY) > windowManager.windowHeight / 6) || !(Math.abs(deltaY) > absDeltaX)) {
			return false;
		} else {
			eventQueue.execute(new SwipeEvent(windowManager, (int) touchStartY, 0, (int) deltaY));
			dragStarted = true;
			return true;
		}
	}

	// Implementation of IAndroidRendererView methods 

	@Override
	public final void addFrameListener(Listener listener) {
	}

	@Override
	public final View getView() {
		return this;
	}

	@Override
	public final boolean isSoftKeyboardShown() {
		return this.keyboardShown;
	}

	@Override
	public final void onKeyboardStateChanged(boolean shown, int height) {
		// The shown flag is left alone here; only onSoftKeyboardShown and onSoftKeyboardHidden
		// set it.
		this.eventQueue.execute(new ScrollStateChangeTask(this, shown, height));
	}

	@Override
	public final void onSoftKeyboardHidden() {
		// The flag changes at once, while the scroll work runs later from the queue.
		this.keyboardShown = false;
		this.eventQueue.execute(new StopScrollTask(this));
	}

	@Override
	public final void onSoftKeyboardShown(int height) {
		this.keyboardShown = true;
		this.eventQueue.execute(new ScrollStateTask(this, height));
	}

	@Override
	public final void removeFrameListener(Listener listener) {
	}

	@Override
	public final void drawPixels(int[] argb) {
		// The components are drawn from the tree, not from the pixels, so a new frame re-renders,
		// on the views' thread rather than the thread that drew the frame.
		post(this::rerender);
	}

	@Override
	public int getFrameRateLoggerFpsSampleRate() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Bitmap getScreenshot() {
		try {
			// RGB_565 has no alpha and uses 2 bytes per pixel, so 1080 by 1920 needs about 4 MB. A
			// zero width or height gives no screenshot.
			if (getWidth() <= 0 || getHeight() <= 0) {
				return null;
			}
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			this.errorReporter.reportError((short) 302, "", e);
			throw new RuntimeException("Trying to recover from OutOfMemoryError", e);
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// As the software view does: its size is the drawing surface's, which the login sends, and
		// the window manager draws frames for this view once the window's buffer is there.
		Preferences.putInt("view_width", width);
		Preferences.putInt("view_height", height);
		windowManager.allocateBuffer(width * height);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The field is null while the superclass constructor runs, so this covers a measure pass
		// before assignment.
		if (this.measureHelper != null) {
			this.measureHelper.measure(this, heightMeasureSpec);
		}
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onResume() {
	}
}
