package ultra.lite.mod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Full-size host of a live stream: the views of the stream are added to it as children.
 */
public class LiveStreamingView extends FrameLayout {
    public LiveStreamingView(Context context) {
        this(context, null);
    }

    public LiveStreamingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
