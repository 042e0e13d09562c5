package app.core;

import android.graphics.drawable.Animatable;

/**
 * Loads the image that a drawable shows. getAnimatable gives the image's animation, or null for a
 * still image.
 */
public interface ImageController {
    Animatable getAnimatable();
}
