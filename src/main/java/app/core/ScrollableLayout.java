package app.core;

import android.graphics.PointF;

public interface ScrollableLayout {

    PointF computeScrollVectorForPosition(int position);

}
