/*
 * An image view that is always square, with its side taken from the width.
 */
package ultra.lite.mod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The height spec is ignored, so an exact width of 300 measures as 300x300.
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
	public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // The width is passed as the new height too, so the view's size-change handling always
        // sees a square.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
