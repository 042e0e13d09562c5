package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import java.util.ArrayList;

import ultra.lite.mod.R;
import ultra.lite.mod.widget.FBFullScreenVideoView;

/**
 * Plays the video component of a shown screen in the window's full-screen video view: the main
 * layout's videoview stub is inflated on first use (FullScreenVideoViewFactory builds the view).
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

    @Override
    public void run() {
        Activity activity = AppContext.instance.getActivity();
        View stub = activity.findViewById(R.id.videoview_stub);
        View view = stub instanceof ViewStub ? ((ViewStub) stub).inflate() : activity.findViewById(R.id.videoview);
        ((FBFullScreenVideoView) view).showVideo(video);
    }
}
