/*
 * Positions an anchor view from the size of a downloaded image and counts a shared latch down when
 * done. layoutImage reads the image dimensions and fits them to the renderer view with
 * RenderUtils.fitRect. It then derives a vertical offset from the height of view viewId and the
 * ratio, adds it to the anchor's quota, and stores it as the anchor's count. Failures go to
 * reportImageError, which counts the latch down before logging.
 */
package app.core;

import android.graphics.Rect;

import java.util.concurrent.CountDownLatch;

import ultra.lite.mod.components.ComponentsRendererView;
import ultra.lite.mod.ui.AndroidWindowManager;

public final class ImageLayoutHelper {
    /**
     * The reason becomes the suffix of the soft-error tag, for example
     * unity_client_side_relative_layout_command_handler_image_size_read.
     */
    public static void reportImageError(final CountDownLatch countDownLatch, final String reason, final Throwable t) {
        countDownLatch.countDown();
        RenderUtils.logSoftError("unity_client_side_relative_layout_command_handler_" + reason, t);
    }

    public static void layoutImage(final CountDownLatch countDownLatch, final byte[] array, final ActiveSession activeSession, final short viewId, final short anchorViewId, final float ratio) {
        int[] imageSize = null;
        try {
            try {
                imageSize = Analytics.imageFetcher.getDimensions(array, 0, 0);
            }
            catch (Exception ex) {
                // Returning here matters: continuing with a null imageSize would throw again below
                // and count the latch down a second time.
                reportImageError(countDownLatch, "image_size_read", ex);
                return;
            }
            final AndroidWindowManager androidWindowManager = (AndroidWindowManager) activeSession.windowManager;
            final ComponentsRendererView rendererView = androidWindowManager.rendererView;
            final Rect fitRect = RenderUtils.fitRect(new Rect(0, 0, imageSize[0], imageSize[1]), new Rect(0, 0, rendererView.getWidth(), rendererView.getHeight()));
            final int height = androidWindowManager.getComponents().withGravity(viewId).getHeight();
            final int width = fitRect.width();
            final int fittedHeight = fitRect.height();
            final int rendererWidth = rendererView.getWidth();
            final int rendererHeight = rendererView.getHeight();
            int offset;
            // Use the renderer height when it is relatively narrower than the fitted image.
            if ((float)rendererWidth / (rendererHeight + 0.0f) > width / (fittedHeight + 0.0f)) {
                // The halves use integer division before the float step. Example: renderer height
                // 1000, view height 200 and ratio 0.5 give 500 - 100 - 1000 * 0.5 = -100.
                offset = (int)(rendererHeight / 2 - height / 2 - rendererHeight * (1.0f - ratio));
            }
            else {
                offset = (int)(fittedHeight / 2 - height / 2 - fittedHeight * (1.0f - ratio));
            }
            final DrawableState anchor = androidWindowManager.getComponents().withGravity(anchorViewId);
            anchor.setOffset(anchor.getQuota() + offset);
            anchor.setCount(offset);
            countDownLatch.countDown();
        }
        catch (RuntimeException e) {
            reportImageError(countDownLatch, "runtime_exception", e);
        }
    }
}
