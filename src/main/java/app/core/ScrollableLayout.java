/*
 * Redeclares the RecyclerView scroll-vector-provider method, which returns the direction to scroll
 * in to reach an adapter position.
 */
package app.core;

import android.graphics.PointF;

import androidx.recyclerview.widget.RecyclerView;

public interface ScrollableLayout extends RecyclerView.SmoothScroller.ScrollVectorProvider {

    PointF computeScrollVectorForPosition(int position);

}
