package ultra.lite.mod.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import app.core.AppContextHolder;
import app.core.BaseState;
import app.core.ComponentNode;
import app.core.DisplaySurface;
import app.core.ImageFetcher2;
import app.core.ImageSource;
import app.core.PaintCanvas;
import app.core.Palette;
import app.core.RenderContext;
import app.core.RenderStyle;
import app.core.RendererSelector;
import app.core.ScreenHost;
import app.core.ScreenImageCache;

import ultra.lite.mod.R;
import ultra.lite.mod.components.ComponentsRendererView;
import ultra.lite.mod.widget.GL11RendererView;
import ultra.lite.mod.widget.IAndroidRendererView;
import ultra.lite.mod.widget.SoftwareRendererView;

/**
 * The window manager of the Android activity that shows the screens (the launcher activity): it
 * keeps the activity's root view and renderer view, the window's size and pixel buffer, and runs
 * the work that views hand it on the thread the views run on.
 */
public class AndroidWindowManager extends WindowManager {
    /** Runs posted work on the looper of the views. */
    public final Handler handler;
    /** The view that holds the window's views; lookups of tagged views start here. */
    public View rootView;
    /** The components renderer's view, while that renderer draws the screens. */
    public ComponentsRendererView rendererView;
    /** The renderer view that RendererSelector picked; it shows the frames drawFrame draws. */
    public IAndroidRendererView renderer;
    /** The screen the pixel buffer was last painted with. */
    private MScreen paintedScreen;
    /** Size of the drawing surface in pixels. */
    public int windowWidth;
    public int windowHeight;
    /** Size of the display in pixels. */
    public int screenWidth;
    public int screenHeight;
    /**
     * The window's pixel buffer, one ARGB int per pixel, row after row; the software renderer
     * reads it as screenshotSource, the GL renderer as imageSource. Null until allocateBuffer.
     */
    public ImageSource screenshotSource;
    public ImageSource imageSource;
    /** Fetches and decodes the images that the components renderer shows, from the screen cache. */
    public ImageFetcher2 imageFetcher;

    public AndroidWindowManager() {
        Looper looper = Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.screenHost = new ScreenHost(this);
        this.screenHost.looper = looper;
        this.screenHost.renderContext = new RenderContext(screenHost, null, looper);
        DisplaySurface surface = new DisplaySurface();
        this.windowWidth = surface.getWidth();
        this.windowHeight = surface.getHeight();
        Context context = AppContextHolder.getContext();
        DisplayMetrics metrics = context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    /**
     * Makes the window's pixel buffer hold size pixels, rows as wide as the window; a buffer of
     * that size already there is kept with its pixels. The window's paint canvas draws into it.
     */
    public void allocateBuffer(int size) {
        if (screenshotSource == null || screenshotSource.values.length != size) {
            int width = windowWidth > 0 && size % windowWidth == 0 ? windowWidth : size;
            screenshotSource = new ImageSource(width, width == 0 ? 0 : size / width);
            imageSource = screenshotSource;
            BaseState state = new BaseState(true);
            paintCanvas = new PaintCanvas(width, screenshotSource.height, state, errorReporter, state.colorTable, screenshotSource);
            // Text colour escapes pick from the same colour table.
            screenHost.renderContext.style = new RenderStyle(new Palette(state.colorTable.primaryTable));
            // The new buffer is blank: the next frame paints the shown screen whole.
            paintedScreen = null;
        }
    }

    /**
     * Creates the view of the renderer that RendererSelector picks (1 software, 2 GL, 3 components,
     * 4 components with animated images) and puts it into the main layout between the overlay
     * under the content and the one over it.
     */
    public void setupRendererView() {
        rendererType = RendererSelector.selectRendererType();
        Context context = rootView.getContext();
        View view;
        if (rendererType == 3 || rendererType == 4) {
            HandlerThread fetchThread = new HandlerThread("image_fetch");
            fetchThread.start();
            imageFetcher = new ImageFetcher2(context, (ScreenImageCache) fetchHost, errorReporter, fetchThread.getLooper());
            rendererView = new ComponentsRendererView(context, this, errorReporter);
            view = rendererView;
        } else if (rendererType == 2) {
            view = new GL11RendererView(context, this);
        } else {
            view = new SoftwareRendererView(context, this);
        }
        renderer = (IAndroidRendererView) view;
        ((ViewGroup) rootView).addView(view, 1);
    }

    /**
     * Paints the shown screen into the window's pixel buffer, whole when it is newly shown or was
     * invalidated since the last frame, and hands the buffer to the renderer view. Nothing is drawn
     * before the buffer exists, nor while a frame is being painted.
     */
    @Override
    public void drawFrame() {
        if (paintCanvas == null || renderer == null || busy) {
            return;
        }
        busy = true;
        try {
            MScreen screen = getComponents();
            if (screen != null && (screen != paintedScreen || screen.isDirty())) {
                paintedScreen = screen;
                ((ComponentNode) screen).dirty = false;
                paintCanvas.reset();
                screen.paintChildren(paintCanvas, 0, 0);
            }
            refreshRequested = false;
        } finally {
            busy = false;
        }
        renderer.drawPixels(screenshotSource.values);
    }

    /** Shows the screen; the start screen over the content ends once a screen shows. */
    @Override
    public void setScreen(int index, MScreen screen) {
        super.setScreen(index, screen);
        post(() -> {
            View startScreen = rootView != null ? rootView.findViewById(R.id.image_overlay_over_content) : null;
            if (startScreen != null) {
                startScreen.setVisibility(View.GONE);
            }
        });
    }

    /** The shown (top) screen, or null while none is shown. */
    public MScreen getComponents() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The root component of the shown screen, or null while none is shown. */
    public ComponentNode getRootComponent() {
        return getComponents();
    }

    /** Runs the task later on the views' thread, not inside the caller's callback. */
    public void post(Runnable task) {
        handler.post(task);
    }

    /** Same as post: the task runs later on the views' thread. */
    public void postRunnable(Runnable task) {
        post(task);
    }

    /** Queues the task behind the work already posted; it runs on the views' thread. */
    public void enqueue(Runnable task) {
        post(task);
    }
}
