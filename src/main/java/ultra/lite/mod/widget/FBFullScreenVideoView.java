package ultra.lite.mod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The full-screen video view, the root of the videoview layout. FbVideoView (a FrameLayout) is its
 * parent class in the video group's files; until that group builds, it is a plain FrameLayout
 * that holds the player's views.
 */
public class FBFullScreenVideoView extends FrameLayout {
    public FBFullScreenVideoView(Context context) {
        this(context, null);
    }

    public FBFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
