/*
 * Holds an ImageView weakly, so a pending decode does not keep the view alive.
 */
package app.core;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageViewRef {
    public final WeakReference viewRef;

    public ImageViewRef(ImageView imageView) {
        this.viewRef = new WeakReference(imageView);
    }
}
