/*
 * Four-layer drawable that holds its own reference to the current cached frame and releases the
 * previous one whenever the frame is replaced or the drawable is closed.
 */
package app.core;

import android.graphics.drawable.Drawable;

import java.io.Closeable;

public class CachedFrameDrawable extends LayeredDrawable implements Closeable {
    public CloseableReference cachedFrame;

    public CachedFrameDrawable(boolean z) {
        super(new Drawable[4], true);
    }

    public Drawable replaceFrame(Drawable drawable, CloseableReference closeableRef) {
        // The old reference is closed before cloning so that at most one reference is held at a
        // time.
        CloseableReference.close(this.cachedFrame);
        this.cachedFrame = CloseableReference.cloneOrNull(closeableRef);
        return setLayer(1, drawable);
    }

    @Override
    public void close() {
        CloseableReference.close(this.cachedFrame);
        this.cachedFrame = null;
        for (int i = 0; i < 4; i++) {
            setLayer(i, null);
        }
    }
}
