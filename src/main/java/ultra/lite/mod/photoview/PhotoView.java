/*
 * Draws the drawable through an image matrix built from two parts. A base matrix fits the
 * drawable, centred, into the padded view, and a zoom matrix holds pinch, pan and double-tap
 * changes on top of it. Touch events go to the scale detector first, and go to the gesture
 * detector only while no pinch is in progress. Every change ends in applyMatrix, which combines
 * the two matrices, corrects the translation so the image stays over the view, and sets the
 * result. A new drawable resets the zoom, and a size change refits the base.
 */
package ultra.lite.mod.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable image view of the photo viewer: the image is fitted to the view, pinch zooms it
 * (between 1x and MAX_SCALE of the fitted size), a drag pans it, a double tap zooms in or back out.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    // Fits the drawable to the view; zoom and pan are applied on top of it.
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Reused by applyMatrix on each update, so handling a touch event allocates no matrix or
     * rectangle.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly, because ImageView applies the image matrix only in MATRIX scale
        // type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the image with the finger; applyMatrix then pulls back any pan past an
                // edge.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1.0f) {
                    // Zoomed in, so clearing the zoom matrix goes back to the plain fitted view.
                    zoomMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** The zoom over the fitted size: 1 when not zoomed. */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // The zoom matrix only ever gets uniform scales and translations, so its x scale is the
        // zoom factor.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: at scale 2.5, a pinch factor of 1.5 gives 3.75, which is clamped to 3, so the
        // matrix is scaled by 3 / 2.5 = 1.2 about the focus point.
        float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets an android:src drawable before the fields here exist.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Padding is left out, so the image is fitted to the content area; a zero size on the view
        // or the drawable leaves the base as the identity.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    // Keeps the zoomed image over the view: no gap at an edge while the image is larger than the
    // view, centred on an axis where it is smaller.
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // Example on a 1000 px axis: an image spanning 100..700 is 600 long, so it is centred
            // with a shift of 200 - 100 = 100; one spanning 50..1550 shifts by -50 to start at 0;
            // one spanning -900..600 shifts by 400 to end at 1000.
            float dx = fit(displayRect.left, displayRect.right, viewWidth);
            float dy = fit(displayRect.top, displayRect.bottom, viewHeight);
            // The correction also goes into the zoom matrix, so the next gesture starts from the
            // corrected position and corrections do not pile up.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float fit(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
