package app.core;

import android.os.Looper;
import android.view.View;

import com.moblica.common.xmob.ui.WindowManager;

/**
 * What a window manager's screens are drawn in: the manager it serves, the looper its views run
 * on, its root view and the bindings of its lists.
 */
public class ScreenHost extends RenderHost {
    /** Where the renderer views queue the screen work that leaves the UI thread. */
    public final EventQueue eventQueue = new EventQueue("screen_host");
    public final WindowManager manager;
    public Looper looper;
    /** The item bindings of the containers that this host's lists show. */
    public ScreenBinding screenBinding;
    /**
     * The view that holds the host's screen views; laid out again when a list's last item changes.
     */
    public View rootContainer;
    /** The loader that fetches ahead the images of the nodes shown here, and whether it does. */
    public PipelineImageLoader imageLoader;
    public boolean imageLoadingEnabled;
    /** The loader that fetches ahead the videos and media files shown here, and whether it does. */
    public BatchLoader batchLoader;
    public boolean batchLoadingEnabled;
    /** The app's font map, where the fonts of the gateway's font map look up their widths. */
    public FontMap fontMap;
    /**
     * What the host's text areas draw with: the fonts made for the window (resources.fonts), their
     * glyph atlases and the colour table of the window's paint canvas.
     */
    public RenderContext renderContext;

    /** How many item bindings of containers that are on no shown screen are kept. */
    private static final int BINDING_CACHE_SIZE = 10;

    /** The host's list bindings follow the screens of the manager's screen stack. */
    public ScreenHost(WindowManager manager) {
        this.manager = manager;
        this.screenBinding = new ScreenBinding(manager, new NodeBindingDecoder(BINDING_CACHE_SIZE));
        manager.screenStack.bindings.add(screenBinding);
    }

    public PipelineImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isImageLoadingEnabled() {
        return imageLoadingEnabled;
    }

    public BatchLoader getBatchLoader() {
        return batchLoader;
    }

    public boolean isBatchLoadingEnabled() {
        return batchLoadingEnabled;
    }
}
