/*
 * Loads an image into a layered AnimationState drawable. startFetch either keeps a running
 * drawable that already serves an equal request, or resets the drawable, installs its loading,
 * failure and empty layers, and checks the memory cache. On a full-quality cache hit it calls
 * applyResult right away; otherwise it queues a FetchRunnable on the background executor and marks
 * the drawable running. applyResult puts the decoded image into a FrameDecoder slot and fades it
 * in or shows it at once, while applyFailure swaps in the placeholder; both then notify the
 * drawable's DrawSpec chain, tagged with the per-request timestamp. Every TraceSection.toggle call
 * comes in a pair, with the second in a finally block.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.Executor;

/**
 * One instance can drive many drawables; startFetch compares the drawable's frame completer to
 * this instance to tell whether it already owns the drawable.
 */
public final class ImageFetchController {
    private final Executor backgroundExecutor;
    private final DrawableFactory drawableFactory;
    public final Executor uiExecutor;
    public final PipelineConfig2 pipelineConfig;

    /**
     * A single shared instance, so its stack trace is the one captured when the class was
     * initialised, not where it is later thrown.
     */
    public static final NullPointerException NO_IMAGE_REQUEST =
            new NullPointerException("No image request was specified!");

    public ImageFetchController(
            DrawableFactory drawableFactory,
            Executor backgroundExecutor,
            Executor uiExecutor,
            PipelineConfig2 pipelineConfig) {
        this.drawableFactory = drawableFactory;
        this.backgroundExecutor = backgroundExecutor;
        this.uiExecutor = uiExecutor;
        this.pipelineConfig = pipelineConfig;
    }

    /**
     * Builds the placeholder drawable, clears layer 2, makes the placeholder the current frame,
     * and then reports the error, first to the next DrawSpec in the chain and then to the debug
     * listener.
     */
    public static final void applyFailure(
            AnimationState animatedDrawableBase,
            FetchRequest request,
            FetchResult producerResult) {
        Resources resources = request.resources;
        DisplayOptions displayOptions = request.displayOptions;
        TraceSection.toggle();
        Drawable placeholderDrawable;
        try {
            int placeholderResId = displayOptions.placeholderResId;
            // A resource id of 0 means no placeholder, so the frame is replaced with null further
            // down.
            if (placeholderResId == 0) {
                placeholderDrawable = null;
            } else {
                placeholderDrawable = resources.getDrawable(placeholderResId);
                DrawableStyle placeholderStyle = displayOptions.placeholderStyle;
                // The placeholder is wrapped in a FrameDecoder only when a style is set; otherwise
                // the raw resource drawable is used.
                if (placeholderStyle != null) {
                    placeholderDrawable = new FrameDecoder(placeholderDrawable, placeholderStyle);
                }
            }
        } finally {
            TraceSection.toggle();
        }
        animatedDrawableBase.setLayer(2, null);
        animatedDrawableBase.replaceFrame(placeholderDrawable, null);
        DrawSpec imageListener = animatedDrawableBase.getDrawSpec();
        long timestamp = animatedDrawableBase.getTimestamp();
        FetchRequest listener = animatedDrawableBase.getListener();
        Throwable error = producerResult.getFailureCause();

        // Only the head's next link is told of the failure; if that link is null, the chain step
        // is skipped.
        DrawSpec next = imageListener.next;
        if (next != null) {
            next.notifyFailure(timestamp, listener, placeholderDrawable, error);
        }

        ControllerListener debugListener = imageListener.listener;
        if (debugListener != null) {
            // The id is the timestamp with a "v" prefix; for example, timestamp 42 gives "v42".
            debugListener.delegate.onFailure("v" + timestamp, error);
        }
    }

    /**
     * Shows a decoded image: it restyles or creates the FrameDecoder slot, fills it with a
     * drawable made from the image, sets it as the frame, and then either fades it in or shows it
     * at full alpha before reporting the final image.
     */
    public static void applyResult(
            ImageFetchController controller,
            AnimationState animatedDrawableBase,
            FetchRequest request,
            CloseableReference closeableImage,
            boolean isCacheHit) {
        FrameDecoder drawableSlot = animatedDrawableBase.getScheduler();
        DisplayOptions displayOptions = request.displayOptions;
        // An existing slot is restyled with this request's image style and color filter before it
        // is reused.
        if (drawableSlot != null) {
            drawableSlot.setStyle(displayOptions.imageStyle);
            drawableSlot.setColorFilter(displayOptions.colorFilter);
        }
        DrawableFactory drawableFactory = controller.drawableFactory;
        DisplayOptions displayOptions2 = request.displayOptions;
        FrameDecoder drawableTarget = animatedDrawableBase.getScheduler();

        TraceSection.toggle();
        Drawable createdDrawable;
        try {
            createdDrawable = drawableFactory.resourceHelper.createDrawable(
                    (CloseableImage) closeableImage.get(), displayOptions2);
            // With no existing slot, a new one starts on the shared placeholder, and the color
            // filter is applied only when one is set.
            if (drawableTarget == null) {
                drawableTarget = new FrameDecoder(DrawableFactory.placeholder, displayOptions2.imageStyle);

                ColorFilter colorFilter = displayOptions2.colorFilter;
                if (colorFilter != null) {
                    drawableTarget.setColorFilter(colorFilter);
                }
            }

            // A null result from createDrawable falls back to the placeholder, so the slot is
            // never given null.
            drawableTarget.setDrawable(createdDrawable != null ? createdDrawable : DrawableFactory.placeholder);
            animatedDrawableBase.replaceFrame(drawableTarget, closeableImage);

            // On a released drawable no layer visibility is changed; only layer 0 is cleared.
            if (!animatedDrawableBase.released) {
                int duration;
                // A fade runs only for a network result with a positive fadeDuration. The
                // cache-hit path in startFetch passes isCacheHit true, so a cached image always
                // takes the else branch and appears at once.
                if (!isCacheHit && (duration = displayOptions2.fadeDuration) > 0) {
                    animatedDrawableBase.fadeDuration = duration;

                    if (animatedDrawableBase.animationState == 1) {
                        animatedDrawableBase.animationState = 0;
                    }

                    // updateDepth is raised for the three visibility changes below and brought
                    // back down after them, so its value is the same after the block as before it.
                    animatedDrawableBase.updateDepth++;

                    animatedDrawableBase.animationState = 0;
                    // The fade ends with layers 0 and 2 hidden and layer 1 visible, and each
                    // change invalidates the drawable.
                    animatedDrawableBase.visibleFlags[0] = false;
                    animatedDrawableBase.invalidateSelf();

                    animatedDrawableBase.animationState = 0;
                    animatedDrawableBase.visibleFlags[2] = false;
                    animatedDrawableBase.invalidateSelf();

                    animatedDrawableBase.animationState = 0;

                    animatedDrawableBase.visibleFlags[1] = true;
                    animatedDrawableBase.invalidateSelf();

                    animatedDrawableBase.updateDepth--;
                } else {
                    // Without a fade, layer 0 is hidden at alpha 0 and layer 1 is shown at alpha
                    // 255, which is fully opaque.
                    animatedDrawableBase.visibleFlags[0] = false;
                    animatedDrawableBase.alphas[0] = 0;
                    animatedDrawableBase.invalidateSelf();

                    animatedDrawableBase.visibleFlags[1] = true;
                    animatedDrawableBase.alphas[1] = 255;
                }
                animatedDrawableBase.invalidateSelf();
            } else {
                animatedDrawableBase.setLayer(0, null);
            }
        } finally {
            TraceSection.toggle();
        }

        // This runs after the trace section has closed, and it passes createdDrawable as it was
        // made, which may be null even though the slot shows the placeholder.
        animatedDrawableBase.getDrawSpec().notifyFinalImage(
                animatedDrawableBase.getTimestamp(),
                animatedDrawableBase.getListener(),
                animatedDrawableBase.getCurrentIndex(),
                (CloseableImage) closeableImage.get(),
                createdDrawable);

        // Layer 2 is cleared on success too, the same as in applyFailure.
        animatedDrawableBase.setLayer(2, null);
    }

    /**
     * Reuses the current request when this controller already drives a running drawable for an
     * equal request. Otherwise it resets the drawable and starts a new request.
     */
    public final void startFetch(
            AnimationState animatedDrawableBase,
            FetchRequest request,
            Object payload,
            final ControllerListener debugImageListener) {
        // All three must hold: this controller owns the drawable, it is running, and the new
        // request equals the one it holds. If any of them fails, the drawable is reset.
        if (animatedDrawableBase.getFrameCompleter() == this &&
                animatedDrawableBase.isRunning() &&
                request.equals(animatedDrawableBase.getListener())) {
            // There is a FrameCompleter for this controller and it goes with the same request.
            animatedDrawableBase.drawFrame();
            // This path keeps the current layers and fetch; nothing is looked up or submitted
            // again.
            animatedDrawableBase.unscheduleDraw();
        } else {
            // Otherwise, switch to the new request, and start it.
            animatedDrawableBase.close();
            animatedDrawableBase.setFrameCompleter(this);
            animatedDrawableBase.setListener(request);
            animatedDrawableBase.setPayload(payload);
            animatedDrawableBase.setSinkCallback(debugImageListener);
            animatedDrawableBase.setDrawCallback(null);
            // A loadingResId of 0 puts null into layer 3, which clears any earlier loading
            // drawable.
            Drawable loadingDrawable =
                request.displayOptions.loadingResId == 0 ? null : request.resources.getDrawable(
                    request.displayOptions.loadingResId);
            animatedDrawableBase.setLayer(3, loadingDrawable);
            // The counter gives each request a new timestamp, which tags the listener calls and is
            // handed to FetchRunnable.
            final long requestTimestamp = IdGenerator.counter.incrementAndGet();
            animatedDrawableBase.setTimestamp(requestTimestamp);
            animatedDrawableBase.getDrawSpec().notifyRelease(
                requestTimestamp,
                request,
                payload);
            PipelineConfig2 config = pipelineConfig;

            CloseableReference closeableReference = null;

            TraceSection.toggle();
            try {
                ImageCacheProvider producerFactory = config.producerFactory;
                ImageCacheKey cacheKey = request.cacheKey;
                DecodedImageCache memoryCache = producerFactory.memoryCache;
                // The cache is read only when both the cache and the key exist; otherwise the
                // reference stays null and control falls through to a fetch.
                if (memoryCache != null && cacheKey != null) {
                    CloseableReference cachedReference = memoryCache.get(cacheKey);
                    // A cached image that is not full quality is closed at once, so the reference
                    // stays null and the request goes to the network.
                    if (cachedReference != null
                            && !((CloseableImage) cachedReference.get()).getQuality().fullQuality) {
                        // Only a full-quality cached image is shown directly
                        cachedReference.close();
                    } else {
                        closeableReference = cachedReference;
                    }
                }
                // An invalid reference counts as a cache miss.
                if (!CloseableReference.isValid(closeableReference)) {
                    closeableReference = null;
                }
            } finally {
                TraceSection.toggle();
            }

            // The finally block closes this method's reference on both paths: after applyResult
            // returns on a hit, and before the fetch on a miss.
            try {
                if (CloseableReference.isValid(closeableReference)) {
                    // Index 6 is set before applyResult, which reads it back through
                    // getCurrentIndex for notifyFinalImage.
                    animatedDrawableBase.setCurrentIndex(6);
                    applyResult(this, animatedDrawableBase, request, closeableReference, true);
                    return;
                }
            } finally {
                CloseableReference.close(closeableReference);
            }

            // Fetch.
            final Resources resources = request.resources;
            final DisplayOptions displayOptions = request.displayOptions;
            Drawable drawable;
            TraceSection.toggle();
            try {
                int failureResId = displayOptions.failureResId;
                // The failure drawable is chosen in this order: failureDrawable first, then
                // failureResId, and the placeholder when neither is set. A failureStyle wraps it
                // only when it is a real drawable.
                if (failureResId == 0 && displayOptions.failureDrawable == null) {
                    drawable = DrawableFactory.placeholder;
                } else {
                    drawable = displayOptions.failureDrawable;
                    if (drawable == null) {
                        drawable = resources.getDrawable(failureResId);
                    }
                    DrawableStyle failureStyle = displayOptions.failureStyle;
                    if (failureStyle != null) {
                        drawable = new FrameDecoder(drawable, failureStyle);
                    }
                }
            } finally {
                TraceSection.toggle();
            }
            // The failure drawable is placed in layer 2 before the fetch starts.
            animatedDrawableBase.setLayer(2, drawable);

            // Submit for fetch.
            final DrawableFactory drawableFactory = this.drawableFactory;
            final Resources resources2 = request.resources;
            final DisplayOptions displayOptions2 = request.displayOptions;

            Drawable drawable2;
            TraceSection.toggle();
            try {
                // The empty drawable is chosen in this order: emptyDrawable first, then emptyResId
                // when it is non-zero, and the placeholder otherwise. Rounding and emptyStyle
                // apply only to a real drawable.
                drawable2 = displayOptions2.emptyDrawable;
                if (drawable2 == null) {
                    int emptyResId = displayOptions2.emptyResId;
                    if (emptyResId != 0) {
                        drawable2 = resources2.getDrawable(emptyResId);
                    }
                }

                if (drawable2 == null) {
                    drawable2 = DrawableFactory.placeholder;
                } else {
                    // A tintSpec without roundingOptions gets a fixed border with radius 0. A
                    // tintSpec with roundingOptions, an enabled helper and a BitmapDrawable gets a
                    // RoundBitmapDrawable styled by the tintSpec. Any other tintSpec case is
                    // wrapped and styled. roundingOptions alone is wrapped with a null style. With
                    // neither set, the drawable is left as it is.
                    if (displayOptions2.applyRounding) {
                        RoundingSpec roundingOptions = displayOptions2.roundingOptions;
                        TintSpec tintSpec = displayOptions2.tintSpec;

                        RoundingHelper roundingHelper = drawableFactory.roundingHelper;
                        if (tintSpec != null) {
                            if (roundingOptions == null) {
                                drawable2 = RoundingHelper.wrap(resources2, drawable2);
                                if (tintSpec != null) {
                                    // Light gray border without corner rounding
                                    ScheduledDrawable2 roundedDrawable = (ScheduledDrawable2) drawable2;
                                    roundedDrawable.setBorder(-4144960, 1.5F);
                                    roundedDrawable.setCornerRadius(0.0F);
                                }
                            } else if (roundingHelper.enabled && drawable2 instanceof BitmapDrawable) {
                                Bitmap drawBitmap = ((BitmapDrawable) drawable2).getBitmap();
                                RoundBitmapDrawable roundedBitmapDrawable =
                                    new RoundBitmapDrawable(resources2, drawBitmap);
                                drawable2 = roundedBitmapDrawable;

                                TintSpec currentStyle = roundedBitmapDrawable.style;
                                // The style is applied and the drawable invalidated only when the
                                // tintSpec differs from the one already set.
                                if (currentStyle == null || !currentStyle.equals(tintSpec)) {
                                    roundedBitmapDrawable.style = tintSpec;
                                    RoundBitmapDrawable.applyStyle(roundedBitmapDrawable);
                                    roundedBitmapDrawable.invalidateSelf();
                                }
                            } else {
                                drawable2 = RoundingHelper.wrap(resources2, drawable2);
                                RoundingHelper.setStyle(drawable2, tintSpec);
                            }
                        } else if (roundingOptions != null) {
                            drawable2 = RoundingHelper.wrap(resources2, drawable2);
                            RoundingHelper.setStyle(drawable2, null);
                        }
                    }

                    DrawableStyle emptyStyle = displayOptions2.emptyStyle;
                    if (emptyStyle != null) {
                        drawable2 = new FrameDecoder(drawable2, emptyStyle);
                    }
                }
            } finally {
                TraceSection.toggle();
            }

            // The empty drawable goes into layer 0 and the frame is cleared, so the drawable shows
            // its layers until a result arrives.
            animatedDrawableBase.setLayer(0, drawable2);
            animatedDrawableBase.replaceFrame(null, null);
            // The intermediate image goes to the third link after the chain head; if any link
            // before it is null, no one is notified.
            DrawSpec first = animatedDrawableBase.getDrawSpec().next;
            if (first != null) {
                DrawSpec second = first.next;
                if (second != null) {
                    DrawSpec third = second.next;
                    if (third != null) {
                        third.notifyIntermediateImage(requestTimestamp, request, drawable2);
                    }
                }
            }

            // FetchRunnable receives the timestamp, drawable, request and payload and carries out
            // the fetch on the background executor.
            backgroundExecutor.execute(new FetchRunnable(this, requestTimestamp, animatedDrawableBase, request, payload));

            // Running is set only after the fetch is submitted; the cache-hit path returns before
            // this line and leaves the drawable not running.
            animatedDrawableBase.setRunning(true);
        }
    }
}
