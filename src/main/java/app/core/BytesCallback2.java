/*
 * Receives the result of a byte fetch and forwards it to ImageLayoutHelper with the latch,
 * session, view ids and ratio captured at construction. A non-null array starts image layout; a
 * null array is reported as an error with the given reason string and throwable. ImageLayoutHelper
 * counts the latch down on success and on each error it catches.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class BytesCallback2 implements BytesCallback {
    public final CountDownLatch doneLatch;
    public final ActiveSession callback;
    public final short viewId;
    public final short anchorViewId;
    public final float ratio;

    public BytesCallback2(final CountDownLatch doneLatch, final ActiveSession callback, final short viewId, final short anchorViewId, final float ratio) {
        this.doneLatch = doneLatch;
        this.callback = callback;
        this.viewId = viewId;
        this.anchorViewId = anchorViewId;
        this.ratio = ratio;
    }

    @Override
    public final void onBytesResult(final byte[] array, final String s, final Throwable t) {
        if (array != null) {
            ImageLayoutHelper.layoutImage(this.doneLatch, array, this.callback, this.viewId, this.anchorViewId, this.ratio);
            return;
        }
        ImageLayoutHelper.reportImageError(this.doneLatch, s, t);
    }
}
