package app.core;

import android.graphics.drawable.Animatable;

/**
 * The events of one image request, keyed by the request's id ("v" plus its number).
 */
public interface ImageEventListener {
    void onSubmit(String id);

    void onFinalImageSet(String id, CloseableImage image, Animatable animatable);

    void onFailure(String id, Throwable throwable);

    void onRelease(String id, Object payload);
}
