package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import java.util.ArrayList;

import com.moblica.common.xmob.ui.WindowManager;

import ultra.lite.mod.R;
import ultra.lite.mod.ui.AndroidWindowManager;
import ultra.lite.mod.widget.FBFullScreenVideoView;

/**
 * Plays a video component in the window's full-screen video view: a shown screen's video where the
 * window draws pixels, or an inline video opened full screen. The main layout's videoview stub is
 * inflated on first use (FullScreenVideoViewFactory builds the view).
 */
public final class FullScreenVideoTask implements Runnable {
    public final VideoMessageData video;

    public FullScreenVideoTask(VideoMessageData video) {
        this.video = video;
    }

    /** The first video component with an address in the node's tree, depth first; null if none. */
    public static VideoMessageData findVideo(ViewNode node) {
        if (node instanceof VideoMessageData && ((VideoMessageData) node).videoUrl != null) {
            return (VideoMessageData) node;
        }
        if (node instanceof ScrollContainer) {
            for (ViewNode child : (ArrayList<ViewNode>) ((ScrollContainer) node).getChildren()) {
                VideoMessageData found = findVideo(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the window mounts a view for each component (the components renderer), so that a
     * screen's video plays in its place (InlineVideoView); the other renderers draw pixels, and a
     * video shown in them plays here.
     */
    public static boolean mountsViews(WindowManager windowManager) {
        return windowManager instanceof AndroidWindowManager && ((AndroidWindowManager) windowManager).rendererView != null;
    }

    @Override
    public void run() {
        Activity activity = AppContext.instance.getActivity();
        View stub = activity.findViewById(R.id.videoview_stub);
        View view = stub instanceof ViewStub ? ((ViewStub) stub).inflate() : activity.findViewById(R.id.videoview);
        ((FBFullScreenVideoView) view).showVideo(video);
    }
}
