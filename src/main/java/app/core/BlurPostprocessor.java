package app.core;

/**
 * Blurs a copy of the image (BasePostprocessor.applyBlur: one box-blur pass, radius 2). Its cache
 * key names the blur, made on first use; it names the platform's intrinsic blur only while
 * useIntrinsic is set, which nothing does, so keys name the box blur that runs.
 */
public final class BlurPostprocessor extends BasePostprocessor {
    public static boolean useIntrinsic;

    public CacheEvent cacheKey;
}
