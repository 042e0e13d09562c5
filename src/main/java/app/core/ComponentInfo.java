package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.lntho.ComponentHost;

import ultra.lite.mod.components.text.LiteEditTextView;
import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The root component of one list item: the screen node it shows, in the window and list it
 * belongs to. Its content is a view showing the node's text (an image component: its image); a
 * container whose children do not fit in it, that scrolls sideways or that asks for a list
 * (forceRecyclerView) shows them in its list view, any other container holds their views.
 */
public final class ComponentInfo extends ComponentSpec implements MountableComponent {
    public Object inheritedAttributes;
    public AndroidWindowManager windowManager;
    public int rootId;
    public ViewNode node;

    /**
     * The node's view; a tap on a component (not a container) whose node has a tap action fires
     * that action on its screen (WindowActionRunnable, on the screen host's queue).
     */
    @Override
    public Object createMountContent(Context context) {
        Object content = createContent(context);
        short action = node instanceof ScrollContainer ? 0 : ((ComponentNode) node).getTouchAt(0, 0);
        if (action != 0) {
            int screenId = node.getScreen().screenId;
            ((View) content).setOnClickListener(view -> windowManager.screenHost.eventQueue.execute(new WindowActionRunnable(windowManager, screenId, action)));
        }
        return content;
    }

    private Object createContent(Context context) {
        if (node instanceof ScrollContainer) {
            ScrollContainer container = (ScrollContainer) node;
            if (container.getForceRecyclerView() || container.getContentHeight() > 0 || container.getHorizontallyScrollable()) {
                return windowManager.screenHost.screenBinding.listView(container, context);
            }
            // A container that shows all its children holds their views at their places.
            ComponentHost host = new ComponentHost(context);
            host.mount(WindowManagerSpec.mountItems(windowManager, scopeId, container));
            return host;
        }
        if (node instanceof VideoMessageData && ((VideoMessageData) node).videoUrl != null) {
            // A video plays in its place; inline autoplay plays it while it shows.
            return InlineVideoView.forVideo((VideoMessageData) node, windowManager, context);
        }
        if (node instanceof ImageComponent) {
            // The node names its image by its stamp; the bitmap shows once fetched and decoded.
            ImageView image = new ImageView(context);
            FetchRequest request = new FetchRequest(node.getStamp(), false, context.getResources(), null, new ImageCacheKey(node.getStamp()));
            PendingFetch fetch = windowManager.imageFetcher.fetch(request);
            if (fetch.result != null) {
                image.setImageBitmap(fetch.result.acquireBitmap());
            } else {
                synchronized (fetch.listeners) {
                    fetch.listeners.add(new FetchListener(() -> image.setImageBitmap(fetch.result.acquireBitmap())));
                }
            }
            return image;
        }
        if (node instanceof TextInputState) {
            // A text input is an edit field, with its mentions, suggestions and done action.
            return new LiteEditTextView(context, windowManager, windowManager.getComponents().screenId, (TextInputState) node);
        }
        // The node's text is drawn with the window's fonts (the gateway's font 1 first) by a text
        // area drawable, shown as the background of a view at the node's bounds.
        TextAreaDrawable text = new TextAreaDrawable();
        text.renderProvider = windowManager.screenHost.renderContext;
        if (node.getTitle() != null) {
            text.textModel = new TextLayout(node, text.renderProvider.host.resources.fonts.findFont(1));
        }
        View view = new View(context);
        view.setBackground(text);
        return view;
    }

    /** The content shows this component's own node, so pools keep none for others. */
    @Override
    public int poolSize() {
        return 0;
    }
}
